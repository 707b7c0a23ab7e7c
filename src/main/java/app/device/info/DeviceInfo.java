/*
 * Gathers device and display details into a JSON object, saves them to the app's shared
 * preferences, and reports the JSON to a callback once the advertising ID arrives.
 * collectDeviceInfo must run first, because it stores the context in the static appContext that
 * the screen getters and AdIdFetcher read. The advertising ID comes asynchronously through
 * AdIdFetcher and AdIdSaver, which share this method's editor. The other helpers read the network
 * type, locale, OS release and screen size class for callers such as AuthJsonRequest.
 */
package app.device.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import app.smv.SmvClient;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    @FunctionalInterface
    public interface JsonCallback {
        void onResult(JSONObject result);
    }

    /**
     * Carries back either the advertising ID or its error text.
     */
    interface StringCallback {
        void onResult(String result);
    }

    /**
     * Set only by collectDeviceInfo; the screen getters and AdIdFetcher need it to be set before
     * they run.
     */
    public static Context appContext = null;
    public static final String TAG = "c";

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Joins versionName, a dot and versionCode; any failure, such as an unknown package name,
     * returns "".
     */
    public static String getAppVersion(Context context) {

        String appVersion = "";
        try {
            String packageName = (context).getPackageName();
            appVersion =
                    (context.getPackageManager().getPackageInfo(packageName, 0).versionName) + "." +
                            (context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (Exception e) {
        }
        return appVersion;
    }

    public static void collectDeviceInfo(Context context, final JsonCallback callback)  {

        appContext = context;

        final SharedPreferences.Editor editor = SmvClient.prefs.edit();
        final JSONObject json = new JSONObject();
        // Whole seconds since the epoch, stored as a string under "timestamp".
        final Long timestamp = System.currentTimeMillis()/1000 ;
        try {
            json.put("device_model", android.os.Build.MODEL);
            json.put("timezone", TimeZone.getDefault().getID());
            json.put("timestamp", timestamp.toString());
            json.put("os_name", "android");
            json.put("os_version", android.os.Build.VERSION.SDK_INT);
            json.put("os_language", Locale.getDefault().getISO3Language());
            json.put("screen_width", getScreenWidth());
            json.put("screen_height", getScreenHeight());
            json.put("screen_dpi", getScreenDpi());

            // The saver receives the ID only when the background lookup finishes, and only then
            // calls the callback.
            fetchAdId(new AdIdSaver(json, editor, callback));

            editor.putString("device_model",json.getString("device_model"));
            editor.putString("timezone",json.getString("timezone"));
            editor.putString("timestamp",json.getString("timestamp"));
            editor.putString("os_name",json.getString("os_name"));
            // os_version was put as an int; getString coerces it to text, so it is saved as a
            // string.
            editor.putString("os_version",json.getString("os_version"));
            editor.putString("os_language",json.getString("os_language"));
            editor.putString("screen_width",json.getString("screen_width"));
            editor.putString("screen_height",json.getString("screen_height"));
            editor.putString("screen_dpi",json.getString("screen_dpi"));
            // app_version goes only to preferences and is not added to the JSON the callback
            // receives.
            editor.putString("app_version", getAppVersion(appContext));
            editor.apply();

        } catch (JSONException e) {
            // If any put fails, the remaining writes and apply are skipped; if the failure comes
            // before fetchAdId, the callback never runs.
            e.printStackTrace();
        }

    }

    public static void fetchAdId(StringCallback listener) {
        Handler handler = new Handler();
        new AdIdFetcher(listener).execute();
        Log.d(TAG, "finish");
    }

    /**
     * Returns densityDpi as a decimal string, for example "480".
     */
    public static String getScreenDpi() {
        WindowManager manager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);


        return ""+metrics.densityDpi;
    }

    /**
     * Gets the type of the connected network.
     *
     * @param context the context
     * @return the network type
     */
    /*
     * 1) wifi
     * 2) 3G/EDGE
     * 3) NOT CONNECTION
     * 4) UNKNOWN on error
     */
    public static String getNetworkType(Context context) {

        try {

            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();

            // Returns on the first connected Wi-Fi or mobile entry in list order; disconnected
            // entries are skipped, and an empty list falls through to "NOT CONNECTION".
            for (NetworkInfo ni : netInfo) {

                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected())
                        return "wifi";
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected())
                        return "3G/EDGE";
            }

            return "NOT CONNECTION";
        } catch (Exception e) {
            // Any exception, including a null ConnectivityManager, is reported as "UNKNOWN".
            return "UNKNOWN";
        }

    }

    public static String getScreenHeight() {
        // get screen height
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Display.getSize needs API 13; older releases fall back to getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            return ""+size.y;
        }
        // android versions lower than Honeycomb MR2
        return ""+display.getHeight();
    }

    public static String getLocale(Context context) {

        String locale = "";
        try {
            // Joins the three-letter language and country codes, so English in the United States
            // gives "eng_USA"; a locale without a country gives "eng_".
            locale=context.getResources().getConfiguration().locale.getISO3Language() + "_" + context.getResources().getConfiguration().locale.getISO3Country();
        } catch (Exception e) {
            //Empty
        }
        return locale;
    }

    public static String getOsRelease() {
        String osVersion = "";
        try {
            osVersion = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            //Empty
        }
        return osVersion;
    }

    /**
     * Checks if the device is a tablet or a phone
     *
     * @param context
     *            The calling context
     * @return boolean Returns true if the device is a Tablet
     */
    public static boolean isLargeScreen(Context context) {

        boolean xlarge = false;
        boolean large = false;

        try {

            // Masks out the size bits of screenLayout; only LARGE and XLARGE count, so NORMAL,
            // SMALL, UNDEFINED or an exception give false.
            xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
            large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);

        } catch (Exception e) {
            //Empty
        }
        return (xlarge || large);
    }


    /**
     * Gets the width screen size.
     *
     * @return the screen width
     */
    public static String getScreenWidth() {
        // get screen width

        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Uses the same API 13 split as getScreenHeight, returning the x size in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            return ""+size.x;
        }
        // android versions lower than Honeycomb MR2
        return ""+display.getWidth();
    }
}
