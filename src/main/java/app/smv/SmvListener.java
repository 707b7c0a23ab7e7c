package app.smv;

public interface SmvListener {

    /**
     * Callback for a token request.
     */
    interface TokenCallback { //interface usefull to trigger functions when callbacks are received in a reusable way.
        void onSuccess();
        void onFailure(String s);
    }
    /**
     * Callback passed to fetchToken.
     */
    interface FailureCallback {
        void onOpen();
        void onClose();
    }

    void onReady(SmvClient client);

    void onError(Error error);

}
