// Stand-in for the Facebook SDK's sharer (social service), under the name the code calls; a_2 is
// the result of a share.
package com.facebook.share;

public interface c_2 {

    final class a_2 {
    }
}
