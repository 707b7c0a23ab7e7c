/* Stand-in for the Firebase component runtime's container: holds components and gives the values they provide (not the real library). */
package c.e.b.b;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class f_2 {
    public final List<e_2<?>> components;

    public f_2(List<e_2<?>> components) {
        this.components = components;
    }

    /** The values of every component for the class, made by their factories, in list order. */
    public <T> Set<T> d(Class<T> type) {
        Set<T> values = new LinkedHashSet<T>();
        for (e_2<?> component : components) {
            if (component.type == type) {
                values.add(type.cast(component.factory.a(this)));
            }
        }
        return values;
    }
}
