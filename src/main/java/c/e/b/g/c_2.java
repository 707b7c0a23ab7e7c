package c.e.b.g;

import c.e.b.b.q;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements g_2 {
    public final d_2 b;
    public final String a;

    public c_2(Set<LibraryVersion> set, d_2 registry) {
        // Computed once, so later changes to the set are not seen.
        this.a = a(set);
        this.b = registry;
    }

    public static g_2 a(c.e.b.b.f_2 componentContainer) {
        return new c_2(componentContainer.d(LibraryVersion.class), d_2.a());
    }

    /**
     * Joins entries as name/version, separated by one space with none trailing. For example,
     * (core, 2.0) and (ml, 1) give "core/2.0 ml/1". The order follows the set's iterator. An empty
     * set gives "".
     */
    public static String a(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = it.next();
            sb.append(libraryVersion.getLibraryName());
            sb.append('/');
            sb.append(libraryVersion.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public static c.e.b.b.e_2<g_2> component() {
        c.e.b.b.e_2.a_2 builder = c.e.b.b.e_2.a(g_2.class);
        builder.a(q.b(LibraryVersion.class));
        builder.a(b_2.a());
        return builder.b();
    }

    @Override
    public String a() {
        // When this.b.b() is empty, the cached string is returned as is, with no trailing space.
        if (this.b.b().isEmpty()) {
            return this.a;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.a);
        sb.append(" ");
        sb.append(a(this.b.b()));
        return sb.toString();
    }
}
