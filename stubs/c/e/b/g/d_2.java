/* Stand-in for the Firebase global library-version registry; nothing in the app registers into it (not the real library). */
package c.e.b.g;

import java.util.LinkedHashSet;
import java.util.Set;

public class d_2 {
    public static final d_2 instance = new d_2();

    public final Set<LibraryVersion> versions = new LinkedHashSet<LibraryVersion>();

    public static d_2 a() {
        return instance;
    }

    public Set<LibraryVersion> b() {
        return versions;
    }
}
