/* Stand-in for the music SDK's wifi-and-mobile network check, written from its callers (not the real SDK). */
package com.deezer.sdk.player.networkcheck;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network is available when the active network is a connected wifi or mobile one.
 */
public class WifiAndMobileNetworkStateChecker implements NetworkStateChecker {

    @Override
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected()
                && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE);
    }
}
