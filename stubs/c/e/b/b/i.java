/* Stand-in for the Firebase component runtime's factory: makes a component's value from the container (not the real library). */
package c.e.b.b;

public interface i {
    Object a(f_2 container);
}
