/* Stand-in for the Matomo instance: one per process, holding the application context (not the real library). */
package org.matomo.sdk;

import android.content.Context;

public class Matomo {
    public static Matomo instance;

    public final Context context;

    public Matomo(Context context) {
        this.context = context;
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) {
            instance = new Matomo(context.getApplicationContext());
        }
        return instance;
    }
}
