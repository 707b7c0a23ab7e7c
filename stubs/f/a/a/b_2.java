/* Stand-in for the Matomo instance: one per process, holding the application context (not the real library). */
package f.a.a;

import android.content.Context;

public class b_2 {
    public static b_2 instance;

    public final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    public static synchronized b_2 a(Context context) {
        if (instance == null) {
            instance = new b_2(context.getApplicationContext());
        }
        return instance;
    }
}
