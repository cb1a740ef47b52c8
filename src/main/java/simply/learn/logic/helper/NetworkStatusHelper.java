/*
 * Reports whether the device has a connected Wi-Fi or mobile network by walking every network
 * known to ConnectivityManager. getAllNetworks needs API 21, which the RequiresApi mark states.
 */
package simply.learn.logic.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;

import simply.learn.logic.util.Logger;

public class NetworkStatusHelper {

    private Context context;

    public NetworkStatusHelper(Context context) {
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean wifiConnected = false;
        boolean mobileConnected = false;

        // The flags are ORed over all networks, so one connected Wi-Fi or mobile network is
        // enough, and other types such as ethernet never count.
        Network[] networks = connMgr.getAllNetworks();

        for (Network network : networks) {
            // getNetworkInfo returns null for a network that has just gone away; it is skipped.
            NetworkInfo networkInfo = connMgr.getNetworkInfo(network);
            if (networkInfo == null) continue;
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                wifiConnected |= networkInfo.isConnected();
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                mobileConnected |= networkInfo.isConnected();
            }
        }

        Logger.log("NetworkStatusExample", "Wifi connected: " + wifiConnected);
        Logger.log("NetworkStatusExample", "Mobile connected: " + mobileConnected);


        return wifiConnected || mobileConnected;
    }
}
