/* Stand-in for the Matomo tracker configuration: API URL and site id, from which a tracker is built (not the real library). */
package f.a.a;

public class f_2 {
    public final String apiUrl;
    public final int siteId;

    public f_2(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public static f_2 a(String apiUrl, int siteId) {
        return new f_2(apiUrl, siteId);
    }

    public e_2 a(b_2 matomo) {
        return new e_2(this);
    }
}
