/* Stand-in for the Matomo tracker: runs each item through its callbacks and records the result (not the real library). */
package f.a.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class e_2 {
    /** Every item tracked by any tracker, as the callbacks returned it, in order. */
    public static final List<d_2> tracked = Collections.synchronizedList(new ArrayList<d_2>());

    public final String apiUrl;
    public final int siteId;
    public final List<a_2> callbacks = new ArrayList<a_2>();
    public long dispatchInterval;

    public e_2(f_2 config) {
        this.apiUrl = config.apiUrl;
        this.siteId = config.siteId;
    }

    public void a(a_2 callback) {
        callbacks.add(callback);
    }

    public void a(long interval) {
        dispatchInterval = interval;
    }

    public void track(d_2 item) {
        item.params.put("apiUrl", apiUrl);
        item.params.put("siteId", String.valueOf(siteId));
        for (a_2 callback : callbacks) {
            item = callback.a(item);
        }
        tracked.add(item);
    }

    public interface a_2 {
        d_2 a(d_2 trackMe);
    }
}
