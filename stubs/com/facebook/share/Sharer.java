// Stand-in for the Facebook SDK's sharer (social service); Result is the result of a share.
package com.facebook.share;

public interface Sharer {

    final class Result {
    }
}
