// Stand-in for Firebase Authentication's sign-in result (sign-in service).
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
