/* Stand-in for the Play billing library's product details (not the real library): a product of
 * the stand-in store, its SKU id and its formatted price. The store answers unpaid: no purchase
 * goes through unless a test's own call sets one. */
package c.b.a.a;

public class p {

    public final String sku;
    public final String price;

    public p(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    // the formatted price
    public String a() {
        return price;
    }

    // the SKU id
    public String b() {
        return sku;
    }
}
