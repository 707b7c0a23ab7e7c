package app.smv;

import java.util.Date;

/**
 * Renews the token with basic OAuth once it expires within a minute,
 * otherwise checks again a minute later.
 */
public class TokenExpiryChecker implements Runnable {
    public final SmvClient client;

    public TokenExpiryChecker(SmvClient smvClient) {
        this.client = smvClient;
    }

    @Override
    public void run() {
        Date now = new Date();
        // True once less than a minute is left before the stored refresh date, or it has passed;
        // this check is then not posted again.
        if ((SmvClient.getNextRefresh(client).getTime() - now.getTime()) < 60000) {
            SmvClient.runBasicOAuth(client, null);
        }
        else {
            SmvClient.getHandler(client).postDelayed(this, 60000);
        }
    }
}
