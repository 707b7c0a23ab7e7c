/* Stand-in for the Play billing library's product-query listener (not the real library). The
 * store answers unpaid: no purchase goes through unless a test's own call sets one. */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(int responseCode, List<SkuDetails> inventory);
}
