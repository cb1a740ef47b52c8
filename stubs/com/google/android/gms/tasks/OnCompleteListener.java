// Stand-in for Google Play services' task listener (used by the sign-in and remote config stand-ins).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
