/* Stand-in for Google Analytics (the analytics instance): hands out trackers that record their hits (not the real library). */
package c.e.a.b.b;

import android.content.Context;

public class c_2 {
    public static final c_2 instance = new c_2();

    /** The strategy sets 1. */
    public int dispatchPeriod;

    public static c_2 a(Context context) {
        return instance;
    }

    public void a(int period) {
        dispatchPeriod = period;
    }

    public j b(String trackingId) {
        return new j(trackingId);
    }
}
