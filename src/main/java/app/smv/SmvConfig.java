/*
 * Holds a lazily created singleton, built under synchronization, and static settings; init stores
 * the context and enabled flag, and nothing here sets ready.
 */
package app.smv;

import android.content.Context;

public class SmvConfig {
    public static boolean enabled;
    public static SmvConfig instance;
    public static Context appContext;
    public static boolean ready;
    public static synchronized SmvConfig getInstance() {
        if (instance == null) {
            instance = new SmvConfig();
        }
        return instance;
    }


    public void init(Context context, boolean isEnabled) {
        appContext = context;
        enabled = isEnabled;

    }
}
