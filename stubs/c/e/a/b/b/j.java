/* Stand-in for the Google Analytics tracker: records every hit it is sent, with its tracking id and current screen (not the real library). */
package c.e.a.b.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class j {
    /** Every hit sent by any tracker, in order. */
    public static final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public final String trackingId;
    public String screenName;
    /** Settings switches; the stand-in only keeps them. */
    public boolean settingA;
    public boolean settingB;
    public boolean settingC;

    public j(String trackingId) {
        this.trackingId = trackingId;
    }

    public void a(boolean on) {
        settingA = on;
    }

    public void b(boolean on) {
        settingB = on;
    }

    public void c(boolean on) {
        settingC = on;
    }

    public void f(String screenName) {
        this.screenName = screenName;
    }

    public void a(Map<String, String> hit) {
        Map<String, String> sent = new LinkedHashMap<String, String>(hit);
        sent.put("trackingId", trackingId);
        sent.put("screenName", screenName);
        hits.add(sent);
    }
}
