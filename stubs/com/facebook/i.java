// Stand-in for the Facebook SDK's start-up (sign-in and social service), under the name the code
// calls: the stand-in needs no set-up.
package com.facebook;

import android.content.Context;

public final class i {

    public static void a(Context applicationContext) {
    }
}
