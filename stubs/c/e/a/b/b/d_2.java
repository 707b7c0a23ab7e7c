/* Stand-in for the Google Analytics event hit builder (not the real library). */
package c.e.a.b.b;

import java.util.LinkedHashMap;
import java.util.Map;

public class d_2 {
    public final Map<String, String> hit = new LinkedHashMap<String, String>();

    public d_2() {
        hit.put("hitType", "event");
    }

    public d_2 b(String category) {
        hit.put("category", category);
        return this;
    }

    public d_2 a(String action) {
        hit.put("action", action);
        return this;
    }

    public d_2 c(String label) {
        hit.put("label", label);
        return this;
    }

    public Map<String, String> a() {
        return new LinkedHashMap<String, String>(hit);
    }
}
