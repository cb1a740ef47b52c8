// Stand-in for Firebase Authentication (sign-in service): there is always a current user with a
// uid (the device's own until someone signs up); e-mail sign-up makes a new current user.
package com.google.firebase.auth;

import android.util.Patterns;

import com.google.android.gms.tasks.Task;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private final Set<String> emails = new HashSet<>();
    private FirebaseUser currentUser = new FirebaseUser(UUID.randomUUID().toString());

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /**
     * Never null, unlike Firebase with nobody signed in.
     */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Fails for a malformed or taken address and for a password of under 6 characters. */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // Plain exceptions here; Firebase fails with FirebaseAuthException subclasses.
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return Task.failed(new IllegalArgumentException("The email address is badly formatted."));
        }
        if (password == null || password.length() < 6) {
            return Task.failed(new IllegalArgumentException("The password must be 6 characters long or more."));
        }
        if (!emails.add(email.toLowerCase())) {
            return Task.failed(new IllegalStateException("The email address is already in use by another account."));
        }
        final FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString());
        currentUser = user;
        return Task.succeeded((AuthResult) new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }
}
