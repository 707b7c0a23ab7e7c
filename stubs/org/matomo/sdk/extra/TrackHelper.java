/* Stand-in for the Matomo track helper: builders of a screen or an event item, sent to a tracker (not the real library). */
package org.matomo.sdk.extra;

import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

public class TrackHelper {
    public static TrackHelper track() {
        return new TrackHelper();
    }

    public Screen screen(String path) {
        return new Screen(path);
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(category, action);
    }

    public static class Screen {
        public final TrackMe item = new TrackMe();

        public Screen(String path) {
            item.params.put("path", path);
        }

        public Screen title(String title) {
            item.params.put("title", title);
            return this;
        }

        public void with(Tracker tracker) {
            tracker.track(item);
        }
    }

    public static class EventBuilder {
        public final TrackMe item = new TrackMe();

        public EventBuilder(String category, String action) {
            // Matomo keeps event fields under its query keys e_c, e_a, e_n and e_v; this stub uses
            // plain names.
            item.params.put("category", category);
            item.params.put("action", action);
        }

        public EventBuilder name(String name) {
            item.params.put("name", name);
            return this;
        }

        public EventBuilder value(float value) {
            item.params.put("value", String.valueOf(value));
            return this;
        }

        public void with(Tracker tracker) {
            tracker.track(item);
        }
    }
}
