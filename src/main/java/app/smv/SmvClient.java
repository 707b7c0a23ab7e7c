/*
 * Sets up and holds a process-wide client for a remote content service: initialize stores the
 * request queue, preferences, config and listener in static fields, turns on analytics and an
 * optional proxy host, then builds the single instance or checks the stored credentials and
 * reports to the listener. The constructor either starts device registration, when no endpoint key
 * is stored, or requests a token and signals readiness. Token requests POST identity or
 * phone-number credentials to a token.php endpoint. getTokenOrRefresh reuses the stored token
 * until it is within a minute of nextRefresh. SessionTracker counts activity lifecycle events to
 * decide when a new analytics session starts.
 */
package app.smv;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import app.analytics.SmvAnalytics;
import app.device.info.AuthJsonRequest;
import app.device.info.ConfigKey;
import app.device.info.DeviceInfo;
import app.device.info.ProxyHosts;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.summview.smv_lib.model.SMV_Page;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SmvClient {

    public static final String logTag = SmvClient.class.getSimpleName();
    /**
     * Process-wide state assigned by initialize and read by the constructor and SmvUtils, so it
     * must be set before the first instance is built.
     */
    public static RequestQueue requestQueue;
    public static SharedPreferences prefs;
    public static SmvClient instance;
    public static HashMap<ConfigKey, Object> config;
    public static SmvListener listener = null;
    public static boolean statsSessionOk = false;
    public static boolean crashlyticsEnabled = false;
    public static boolean endpointKnown = false;
    public static boolean initialized = false;
    public static boolean useProxy = false;

    public static Context appContext;

    /**
     * Per-instance credentials and token state; each static get/set pair takes the client as an
     * argument so helper classes in this package can reach these fields.
     */
    public String identityKey;
    public static String getIdentityKey(SmvClient client) { return client.identityKey; }
    public static void setIdentityKey(SmvClient client, String identityKey) { client.identityKey = identityKey; }

    public String identitySecret;
    public static String getIdentitySecret(SmvClient client) { return client.identitySecret; }
    public static void setIdentitySecret(SmvClient client, String identitySecret) { client.identitySecret = identitySecret; }

    public String endpointKey;
    public static String getEndpointKey(SmvClient client) { return client.endpointKey; }
    public static void setEndpointKey(SmvClient client, String endpointKey) { client.endpointKey = endpointKey; }

    public String authToken;
    public static String getAuthToken(SmvClient client) { return client.authToken; }
    public static void setAuthToken(SmvClient client, String authToken) { client.authToken = authToken; }

    public Date nextRefresh;
    public static Date getNextRefresh(SmvClient client) { return client.nextRefresh; }
    public static void setNextRefresh(SmvClient client, Date nextRefresh) { client.nextRefresh = nextRefresh; }

    public int expiresIn;
    public static int getExpiresIn(SmvClient client) { return client.expiresIn; }
    public static void setExpiresIn(SmvClient client, int expiresIn) { client.expiresIn = expiresIn; }

    public Handler handler;
    public static Handler getHandler(SmvClient client) { return client.handler; }
    public static void setHandler(SmvClient client, Handler handler) { client.handler = handler; }

    public JSONObject pendingPayload = null;

    /**
     * Refresh margin in milliseconds used by getTokenOrRefresh: a token due within 60 s is renewed
     * rather than reused.
     */
    public final long timeoutMs = 60000;

    /**
     * Built during field initialization with a reference to this client, so both runnables exist
     * before the constructor body runs.
     */
    public final Runnable refreshTask = new TokenExpiryChecker(SmvClient.this);
    public static Runnable getRefreshTask(SmvClient client) { return client.refreshTask; }

    public final  Runnable msisdnRefreshTask = new KeyRefreshTask(SmvClient.this);
    public static Runnable getMsisdnRefreshTask(SmvClient client) { return client.msisdnRefreshTask; }

    /**
     * Static bridges that let helper classes start a credential token request or the device-init
     * call on a given client.
     */
    public static void runBasicOAuth(SmvClient client, SmvListener.TokenCallback callback) { client.basicOAuth(callback); }
    public static void runInitEndpointKey(SmvClient client, JSONObject body) { client.initEndpointKey(body); }

    /**
     * Needs initialize to have set appContext, prefs and listener first. With no stored endpoint
     * key it collects device info and leaves endpointKnown false. Otherwise it logs a new session,
     * starts a token request and calls onReady straight away, without waiting for that request's
     * result.
     */
    public SmvClient() {
        VolleyLog.DEBUG = true;
        SmvUtils.setAppContext(appContext);
        SmvConfig.getInstance().init(appContext, false);
        if (shouldRegister()){
            if (prefs.getString("endpoint_key", "").equals("")) {
                DeviceInfo.collectDeviceInfo(appContext,
                        new OAuthResultForwarder(SmvClient.this));
                endpointKnown = false;
            } else {
                SmvAnalytics.Companion.getInstance().logNewSession();
                endpointKnown = true;
                getTokenOrRefresh(new NoopTokenCallback(SmvClient.this));
                listener.onReady(SmvClient.this);
                SmvAnalytics.Companion.getInstance().resetStrategy();
                if(crashlyticsEnabled) {
                    Crashlytics
                            .setString("identity_key", app.device.info.SmvUtils.companion.getIdentityKey(appContext));
                    Crashlytics
                            .setString("endpoint_key", app.device.info.SmvUtils.companion.getEndpointKey(appContext));
                    // the secret itself is kept out of crash reports
                    Crashlytics
                            .setString("identity_secret", prefs.contains("identity_secret") ? "<hidden>" : "no_identity_secret");
                }
            }

        }

    }

    /**
     * Returns true unconditionally, so the constructor always takes the registration branch.
     */
    public final boolean shouldRegister() {
        return true;
    }

    /**
     * Sends the Firebase token to the notification endpoint as a GET, since Volley uses GET when
     * the body is null; nothing is sent while Firebase has no token yet.
     */
    public static void sendRegistrationId(){
        log(Log.DEBUG,"sendRegistrationIdToBackend is invoked !");

            if (FirebaseInstanceId.getInstance().getToken() != null) {
                String url = SmvUtils.notificationUrl(FirebaseInstanceId.getInstance().getToken());

                JsonObjectRequest newToken =
                        new JsonObjectRequest(url,null, new RegistrationSuccessListener(), new RegistrationErrorListener());

                SmvClient.requestQueue.add(newToken);
            }

    }


    /**
     * Static fields are assigned before the instance check because the constructor reads them. A
     * repeated call keeps the existing instance and only checks that identity key, secret and
     * endpoint key are all non-empty in prefs: if so onReady, otherwise onError.
     */
    public static synchronized SmvClient initialize(Context context,
                                                    RequestQueue rq, SharedPreferences pref, HashMap<ConfigKey, Object> conf,
                                                    SmvListener smvListener) {
        SmvClient.listener = smvListener;
        SmvClient.requestQueue = rq;
        SmvClient.prefs = pref;
        SmvClient.appContext = context;
        SmvClient.config = conf;


        //Initialize analytics
        HashMap<String, Boolean> analytics = new HashMap<>();
        // The casts expect Boolean values; SMV_Crashlytics is also unboxed in the if below, so the
        // config must contain it.
        analytics.put("google", (Boolean) SmvClient.config.get(ConfigKey.SMV_Analytics_Google));
        analytics.put("piwik", (Boolean) SmvClient.config.get(ConfigKey.SMV_Analytics_Matomo));
        if(
                (Boolean) SmvClient.config.get(ConfigKey.SMV_Crashlytics))
            crashlyticsEnabled = true;
        SmvAnalytics.Companion.getInstance().init(appContext, analytics);

        //Use proxy if possible
        try {

            // A non-String proxy value throws ClassCastException, which the catch turns into
            // useProxy false.
            if(SmvClient.config.containsKey(ConfigKey.SMV_BaseUrlProxy) &&
                    SmvClient.config.get(ConfigKey.SMV_BaseUrlProxy) != null){
                Log.d(logTag, "Using proxy");
                useProxy = true;
                ProxyHosts.apiHost = (String) SmvClient.config.get(ConfigKey.SMV_BaseUrlProxy);
                ProxyHosts.streamHost = (String) SmvClient.config.get(ConfigKey.SMV_BaseUrlProxyStream);
            }
        } catch (Exception e) {
            Log.d(logTag, "Not using proxy");
            useProxy = false;
        }

        if (SmvClient.instance == null) {
            SmvClient.instance = new SmvClient();
        } else {

            final String identityKey = pref.getString("identity_key", "");
            final String endpointKey = pref.getString("endpoint_key", "");
            final String identitySecret = pref.getString("identity_secret", "");
            if (!"".equals(identityKey) && !"".equals(identitySecret) && !"".equals(endpointKey)){
                listener.onReady(instance);
                SmvAnalytics.Companion.getInstance().resetStrategy();
            }
            else{
                // The secret is printed only as empty or as a placeholder, never as its value.
                log(Log.DEBUG,"identity_key : " + identityKey + " endpoint_key : " + endpointKey + "identity_secret : " + ("".equals(identitySecret) ? "" : "<hidden>"));
                listener.onError(new Error("An error occurs with the SmvLib"));
            }
        }

        return SmvClient.instance;

    }

    public static boolean isCrashlyticsEnabled() {
        return crashlyticsEnabled;
    }

    /**
     * POSTs the device body to the device-init URL; the response listener receives a prefs editor
     * along with this client.
     */
    public final void initEndpointKey(JSONObject body) {
        log(Log.DEBUG,"initEnpointKey is invoked !" );

        String url = SmvUtils.deviceInitUrl();
        SharedPreferences.Editor editor = SmvClient.prefs.edit();

        Request<JSONObject> request = new JsonObjectRequest(
                url, body,
                new EndpointKeyResponseListener(SmvClient.this, editor),
                new EndpointKeyErrorListener(SmvClient.this));

        // 12.5 s socket timeout, no retries and a zero backoff multiplier, so a failed call goes
        // straight to the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(
                12500,
                0,
                0.0F));

        SmvClient.requestQueue.add(request);


    }

    public final void basicOAuth(SmvListener.TokenCallback callback) {
        log(Log.DEBUG,"basicOAuth is invoked !" );
        Log.d(logTag, "basicOAuth is invoked !");
        final Map<String, ?> keys = SmvClient.prefs.getAll();
        final String identityKey = (String)keys.get("identity_key");
        final String identitySecret = (String)keys.get("identity_secret");

        Uri. Builder builder = new Uri.Builder();
        builder = (useProxy) ? builder.scheme("https").authority(ProxyHosts.apiHost).appendEncodedPath("oauth") :
                builder.scheme("https").authority("oauth.vendor.example");
        String url = builder.appendEncodedPath("token.php").toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("grant_type", "endpoint_credentials");
        params.put("identity_key", identityKey);
        params.put("secret", identitySecret);

        SharedPreferences.Editor editor = SmvClient.prefs.edit();

        AuthJsonRequest request = new AuthJsonRequest(Request.Method.POST, url, new JSONObject(params), appContext,
                new BasicOAuthResponseListener(SmvClient.this, editor, callback),
                new BasicOAuthErrorListener(SmvClient.this, callback));

        request.applyPreferences(prefs);

        request.setRetryPolicy(new DefaultRetryPolicy(
                12500,
                0,
                0.0F)
        );

        // Clears the queue's cache before this token request is queued.
        SmvClient.requestQueue.getCache().clear();
        SmvClient.requestQueue.add(request);
    }


    /**
     * The secret sent is the SHA-256 hex of msisdn plus the configured salt, and the hash is
     * stored as the identity secret; the number is kept for the renewal (KeyRefreshTask).
     */
    public void basicOAuthWithMsisdn(final String identityKey, String msisdn,final SmvListener.TokenCallback callback) {
        // The hash is saved and the number stored before the request is sent, so both persist even
        // if the token call later fails.
        Log.d(logTag, "basicOAuthWithMsidn is invoked !");
        String msisdnHash = null;
        try {
            // Example: msisdn 123 and salt ab hash the string "123ab"; a missing salt appends the
            // text "null".
            msisdnHash = hashSha256(msisdn + SmvClient.config.get(ConfigKey.SMV_Salt));
            app.device.info.SmvUtils.companion.saveSecret(appContext, msisdnHash);
            SmvClient.prefs.edit().putString("phone_number", msisdn).apply();
        } catch (NoSuchAlgorithmException e) {
            callback.onTokenMissing();
        }

        Uri. Builder builder = new Uri.Builder();
        builder = (useProxy) ? builder.scheme("https").authority(ProxyHosts.apiHost).appendEncodedPath("oauth") :
                builder.scheme("https").authority("oauth.vendor.example");
        String url = builder.appendEncodedPath("token.php").toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("grant_type", "msisdn_credentials");
        params.put("identity_key",identityKey);
        params.put("secret",msisdnHash);

        SharedPreferences.Editor editor = SmvClient.prefs.edit();

        AuthJsonRequest request = new AuthJsonRequest(Request.Method.POST, url, new JSONObject(params), appContext,
                new MsisdnOAuthResponseListener(SmvClient.this, editor, callback),
                new CallbackErrorListener(SmvClient.this, callback));

        request.applyPreferences(prefs);

        request.setRetryPolicy(new DefaultRetryPolicy(
                12500,
                0,
                0.0F)
        );

        SmvClient.requestQueue.getCache().clear();
        SmvClient.requestQueue.add(request);
    }

    /**
     * When nextRefresh is null the exception is caught, delta stays 0, and basicOAuth runs.
     */
    public void getTokenOrRefresh(SmvListener.TokenCallback callback) {
        // Example: nextRefresh 30 s ahead gives delta 30000 < 60000, so a new token is requested;
        // 5 min ahead gives 300000 and the stored authToken is returned at once. A nextRefresh in
        // the past gives a negative delta and also refreshes.
        final Date now = new Date();
        long delta = 0;
        try {
            delta = nextRefresh.getTime() - now.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(delta < timeoutMs) {
            basicOAuth(callback);
        } else {
            callback.onTokenReady(authToken);
        }
    }

    /**
     * GETs the display URL for target; both listeners receive the page callback.
     */
    public void loadPage(String target, final PageCallback pageCallback) {
        JsonObjectRequest request =
                new JsonObjectRequest(SmvUtils.displayUrl(target),null,
  new PageResponseListener(SmvClient.this, pageCallback),
                        new PageErrorListener(SmvClient.this, pageCallback));

        SmvClient.requestQueue.add(request);
    }

    /**
     * Wraps target and callback in a TokenFetcher, which getTokenOrRefresh hands either the cached
     * or a freshly requested token.
     */
    public void fetchToken(final String target, final SmvListener.AccessCallback callback) {
        getTokenOrRefresh(new TokenFetcher(SmvClient.this, target, callback));
    }

    /**
     * Messages go only to Crashlytics and are dropped when it is disabled, which is why basicOAuth
     * also writes to Logcat.
     */
    public static void log(int priority, String message) {
        if(crashlyticsEnabled) Crashlytics.log(priority, logTag, message);
    }

    public static boolean isStatsSessionOk() {
        return statsSessionOk;
    }

    /**
     * Returns the value just set, so the call can be used inline.
     */
    public static boolean setStatsSessionOk(boolean statsSessionOk) {
        SmvClient.statsSessionOk = statsSessionOk;
        return statsSessionOk;
    }

    public final int maxEntries = 100;



    public static SmvClient getInstance() {
        return instance;
    }

    public static SmvListener getListener() { return listener;}

    public static String getTag(){
        return logTag;
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 64 lowercase hex
     * characters.
     */
    public static String hashSha256(String text) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(text.getBytes());
        return toHex(md.digest());


    }

    public static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            // Adding 256 forces three hex digits and substring(1) keeps the last two, preserving a
            // leading zero: byte 0x0A gives 266, "10a", "0a"; byte -1 gives 255+256=511, "1ff",
            // "ff".
            sb.append(Integer.toString((b & 255) + 256, 16).substring(1)); // use
            // 0xFF
            // mask
        }
        return sb.toString();
    }


    public interface PageCallback {
        void onPageLoaded(SMV_Page smvPage);
    }

    /**
     * Lifecycle callbacks that treat a return to the first-started activity class after more than
     * five minutes away as a new analytics session, and toggle SmvConfig.ready when a given class
     * is loaded.
     */
    public static class SessionTracker implements Application.ActivityLifecycleCallbacks  {
        public java.sql.Date backgroundSince = null;
        public Activity currentActivity = null;
        public int resumedCount;
        public int stoppedCount;

        //Check if a class is loaded
        public final boolean isClassLoaded(String name) {
            // Calls the protected ClassLoader.findLoadedClass by reflection on the system class
            // loader, so it reports only classes already loaded there and never loads one. Any of
            // the three reflective failures is printed and yields false.
            try {
                @SuppressWarnings("rawtypes")
                Class cl = ClassLoader.class;
                final Method findLoadedClass = cl.getDeclaredMethod("findLoadedClass", new Class[] { String.class });

                findLoadedClass.setAccessible(true);
                final Object loadedClass = findLoadedClass.invoke(ClassLoader.getSystemClassLoader(), name);
                if (loadedClass != null) {
                    return true;
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return false;
        }


        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

            // The first started activity is kept for good; later starts are handled only when they
            // share its class.
            if(currentActivity == null) {
                currentActivity = activity;
            } else if(currentActivity.getClass().equals(activity.getClass())) {
                final java.sql.Date now = new java.sql.Date(System.currentTimeMillis());
                // backgroundSince is a deadline five minutes after the stop, so a start within
                // those five minutes keeps the session, while a later one logs a new session and
                // clears the deadline.
                if(backgroundSince != null && now.after(backgroundSince)) {
                    SmvAnalytics.Companion.getInstance().logNewSession();
                    backgroundSince = null;
                }else if(isClassLoaded("SMV_Analytics$isStatsSessionOK")){
                    SmvConfig.ready = true;
                }

            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumedCount++;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            stoppedCount++;
            // Example: one activity resumed then stopped gives resumed 1 and stopped 1, so
            // isBackgrounded is false and the deadline is set; with a second activity resumed the
            // counts differ and the deadline is cleared.
            Log.w("test", "application is being backgrounded: " + (resumedCount == stoppedCount));
            if(!isBackgrounded()) {
                backgroundSince = new java.sql.Date(System.currentTimeMillis()+300000); //5min
                if(isClassLoaded("SMV_Analytics$isStatsSessionOK")){
                    SmvConfig.ready = false;
                }
            } else {
                backgroundSince = null;
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Null while no activity has started yet.
            if (currentActivity != null)
                currentActivity.getClass();
            activity.getClass();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        /**
         * True while more resumes than stops have been counted.
         */
        public boolean isBackgrounded() {
            return (resumedCount > stoppedCount);
        }
    }
}
