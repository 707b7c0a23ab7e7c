/* Stand-in for the Firebase component runtime's dependency: a component needs the set of all values of a class (not the real library). */
package c.e.b.b;

public class q {
    public final Class<?> type;

    private q(Class<?> type) {
        this.type = type;
    }

    /** A dependency on the set of all values provided for the class. */
    public static q b(Class<?> type) {
        return new q(type);
    }
}
