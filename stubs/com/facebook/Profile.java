// Stand-in for the Facebook SDK's profile (sign-in service): the signed-in stand-in user; a
// change is told to every ProfileTracker.
package com.facebook;

public class Profile {

    private static Profile current;

    private final String id;
    private final String name;
    private final String email;

    public Profile(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    /** The current profile, or null when nobody is signed in. */
    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        // Trackers hear even an unchanged profile; the SDK skips that.
        ProfileTracker.notifyChanged(old, profile);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    String getEmail() {
        return email;
    }
}
