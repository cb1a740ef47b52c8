package simply.learn.logic.helper;

import android.os.Build;

/**
 * Describes the device for support e-mails.
 */
public class DeviceDetails {

    public String getDeviceInfo() {
        // Manufacturer and model joined by one space, with no Android version.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
