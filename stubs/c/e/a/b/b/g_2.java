/* Stand-in for the Google Analytics screen-view hit builder (not the real library). */
package c.e.a.b.b;

import java.util.LinkedHashMap;
import java.util.Map;

public class g_2 {
    public Map<String, String> a() {
        Map<String, String> hit = new LinkedHashMap<String, String>();
        hit.put("hitType", "screenview");
        return hit;
    }
}
