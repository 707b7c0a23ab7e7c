/* Stand-in for the Crashlytics crash reporter: keeps the keys and log lines it is given in memory (not the real library). */
package c.d.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    public static final Map<String, String> keys = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    public static final List<String> logs = Collections.synchronizedList(new ArrayList<String>());

    public static void a(String key, String value) {
        keys.put(key, value);
    }

    /** Kept as "priority/tag: message", e.g. "3/SmvClient: ...". */
    public static void a(int priority, String tag, String msg) {
        logs.add(priority + "/" + tag + ": " + msg);
    }
}
