/* Stand-in for the Play billing library's product-query listener (not the real library). The
 * store answers unpaid: no purchase goes through unless a test's own call sets one. */
package c.b.a.a;

import java.util.List;

public interface s {

    void a(int responseCode, List<p> inventory);
}
