/* Stand-in for the Firebase push message: holds the bundle it was made from (not the real library). */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    /**
     * Firebase's class offers getters such as getData(); this stub only keeps the bundle.
     */
    public final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
