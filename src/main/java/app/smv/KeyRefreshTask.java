package app.smv;

import java.util.Date;

/**
 * Renews the token with the MSISDN once it expires within a minute,
 * otherwise checks again a minute later.
 */
public class KeyRefreshTask implements Runnable {
    public final SmvClient client;

    public KeyRefreshTask(final SmvClient smvClient) {
        this.client = smvClient;
    }

    @Override
    public void run() {
        Date now = new Date();
        // With less than a minute left, or the date already past, renew with the stored identity
        // key and phone number; otherwise check again in 60 s.
        if ((SmvClient.getNextRefresh(client).getTime() - now.getTime()) < 60000) {
            client.basicOAuthWithMsisdn(app.device.info.SmvUtils.companion.getIdentityKey(SmvClient.appContext), app.device.info.SmvUtils.companion.getPhoneNumber(SmvClient.appContext), null);
        } else {
            SmvClient.getHandler(client).postDelayed(this, 60000);
        }
    }
}
