/* Stand-in for the Firebase component runtime's component: a class, its dependencies and the factory of its value (not the real library). */
package c.e.b.b;

import java.util.ArrayList;
import java.util.List;

public class e_2<T> {
    public final Class<T> type;
    public final List<q> dependencies;
    public final i factory;

    public e_2(Class<T> type, List<q> dependencies, i factory) {
        this.type = type;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    /** A component that provides the given value. */
    public static <T> e_2<T> a(final T instance, Class<T> type) {
        return new e_2<T>(type, new ArrayList<q>(), container -> instance);
    }

    /** A builder of a component that provides a value of the class. */
    public static <T> a_2<T> a(Class<T> type) {
        return new a_2<T>(type);
    }

    public static class a_2<T> {
        public final Class<T> type;
        public final List<q> dependencies = new ArrayList<q>();
        public i factory;

        public a_2(Class<T> type) {
            this.type = type;
        }

        public a_2<T> a(q dependency) {
            dependencies.add(dependency);
            return this;
        }

        public a_2<T> a(i factory) {
            this.factory = factory;
            return this;
        }

        public e_2<T> b() {
            return new e_2<T>(type, dependencies, factory);
        }
    }
}
