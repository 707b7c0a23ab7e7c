package app.smv;

public interface SmvListener {

    /**
     * Callback for a token request.
     */
    interface TokenCallback { //interface usefull to trigger functions when callbacks are received in a reusable way.
        void onTokenMissing();
        void onTokenReady(String token);
    }
    /**
     * Callback passed to fetchToken.
     */
    interface AccessCallback {
        void onOpen();
        void onClose();
    }

    void onReady(SmvClient client);

    void onError(Error error);

}
