/* Stand-in for the Matomo tracked item: the parameters of one screen or event (not the real library). */
package org.matomo.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackMe {
    public final Map<String, String> params = new LinkedHashMap<String, String>();

    @Override
    public String toString() {
        return params.toString();
    }
}
