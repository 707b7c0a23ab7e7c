/* Stand-in for the Matomo track helper: builders of a screen or an event item, sent to a tracker (not the real library). */
package f.a.a.b;

import f.a.a.d_2;
import f.a.a.e_2;

public class c_2 {
    public static c_2 a() {
        return new c_2();
    }

    public Screen a(String path) {
        return new Screen(path);
    }

    public Event a(String category, String action) {
        return new Event(category, action);
    }

    public static class Screen {
        public final d_2 item = new d_2();

        public Screen(String path) {
            item.params.put("path", path);
        }

        public Screen a(String title) {
            item.params.put("title", title);
            return this;
        }

        public void a(e_2 tracker) {
            tracker.track(item);
        }
    }

    public static class Event {
        public final d_2 item = new d_2();

        public Event(String category, String action) {
            item.params.put("category", category);
            item.params.put("action", action);
        }

        public Event a(String name) {
            item.params.put("name", name);
            return this;
        }

        public Event a(float value) {
            item.params.put("value", String.valueOf(value));
            return this;
        }

        public void a(e_2 tracker) {
            tracker.track(item);
        }
    }
}
