/* Stand-in for the music SDK's network check, written from its callers (not the real SDK). */
package com.deezer.sdk.player.networkcheck;

import android.content.Context;

public interface NetworkStateChecker {

    boolean isNetworkAvailable(Context context);
}
