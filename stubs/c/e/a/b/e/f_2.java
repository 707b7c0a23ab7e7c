/* Stand-in for the Play services "repairable" exception (not the real library). */
package c.e.a.b.e;

public class f_2 extends Exception {
}
