// Stand-in for the Facebook SDK's profile tracker (sign-in service), under the name the code
// calls: tracks from its creation until stopped, and hears each change of the current profile.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class r {

    private static final List<r> trackers = new ArrayList<>();

    public r() {
        trackers.add(this);
    }

    /** Called with the old and the new current profile. */
    protected abstract void a(Profile oldProfile, Profile currentProfile);

    /** Stops tracking. */
    public void b() {
        trackers.remove(this);
    }

    static void stopAll() {
        trackers.clear();
    }

    static void notifyChanged(Profile oldProfile, Profile currentProfile) {
        for (r tracker : new ArrayList<>(trackers)) {
            tracker.a(oldProfile, currentProfile);
        }
    }
}
