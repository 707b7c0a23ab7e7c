/* Stand-in for the Crashlytics crash reporter: keeps the keys and log lines it is given in memory (not the real library). */
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Crashlytics {
    public static final Map<String, String> keys = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    public static final List<String> logs = Collections.synchronizedList(new ArrayList<String>());

    public static void setString(String key, String value) {
        keys.put(key, value);
    }

    /** Kept as "priority/tag: message", e.g. "3/SmvClient: ...". */
    public static void log(int priority, String tag, String msg) {
        // Only stored here; the real Crashlytics.log also writes the line to logcat.
        logs.add(priority + "/" + tag + ": " + msg);
    }
}
