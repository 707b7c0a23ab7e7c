package app.smv;

/**
 * Token callback that ignores both results.
 */
public class NoopTokenCallback implements SmvListener.TokenCallback {
    public final SmvClient client;

    public NoopTokenCallback(SmvClient smvClient) {
        this.client = smvClient;
    }

    /**
     * Neither result does anything, so the caller learns nothing of success or failure.
     */
    @Override
    public void onTokenMissing() {
        // nothing
    }

    @Override
    public void onTokenReady(final String token) {
        // nothing
    }
}
