package simply.learn.logic;

import android.content.Context;

/**
 * The start-up hook of a backend this app no longer has: it holds nothing to release.
 */
public class EmptyHelper {

    public EmptyHelper(Context context) {
    }

    /**
     * Does nothing, so it can be called any number of times.
     */
    public void release() {
    }
}
