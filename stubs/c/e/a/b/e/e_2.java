/* Stand-in for the Play services "not available" exception (not the real library). */
package c.e.a.b.e;

public class e_2 extends Exception {
    public e_2() {
        super("Google Play services is not available on this device");
    }
}
