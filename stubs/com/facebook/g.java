// Stand-in for the Facebook SDK's result callback (social service), under the name the code calls.
package com.facebook;

public interface g<RESULT> {

    /** Success. */
    void a(RESULT result);

    /** Cancelled. */
    void a();

    void a(FacebookException error);
}
