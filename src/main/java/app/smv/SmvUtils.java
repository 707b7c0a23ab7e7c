/*
 * Builds the service URLs the client requests, reading SmvClient's static config, prefs and
 * useProxy, so SmvClient.initialize must run before any call. Most builders use the proxy host
 * from ProxyHosts, usually with an extra path prefix, in place of the default host when useProxy
 * is set; couponUrl, receiptUrl and epgUrl always use the default host. Stored keys and the access
 * token come from prefs, with a fallback text when absent.
 */
package app.smv;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import app.device.info.ConfigKey;
import app.device.info.ProxyHosts;

import java.util.HashMap;

//Class to get different URL format
public class SmvUtils {

    /**
     * Set from SmvClient's constructor.
     */
    public static Context appContext;

    //Return the URL to get the menu content
    public static String menuUrl(String target) {
        HashMap<ConfigKey, Object> config = SmvClient.config;
        Uri. Builder builder = new Uri.Builder();
        // appendEncodedPath leaves "?" unescaped, so "?_<millis>" becomes a query that changes on
        // every call; the proxy form adds an "api" segment. Example: version v2, key K, target
        // home gives .../v2/client/K/menu/home?_<millis>.
        builder = (SmvClient.useProxy) ? builder.scheme("https").authority(ProxyHosts.apiHost).appendEncodedPath("api")
                .appendEncodedPath(config.get(ConfigKey.SMV_VersionApp) + "/client/" + config.get(ConfigKey.SMV_AppKey))
                .appendEncodedPath("menu").appendEncodedPath(target + "?_" + System.currentTimeMillis()) :
                builder.scheme("https").authority("api.vendor.example")
                        .appendEncodedPath(config.get(ConfigKey.SMV_VersionApp) + "/client/" + config.get(ConfigKey.SMV_AppKey))
                        .appendEncodedPath("menu").appendEncodedPath(target + "?_" + System.currentTimeMillis());

        return builder.toString();
    }


    //Return the URL to get the stream content
    public static String streamUrl(String target, String variant) {
        SharedPreferences prefs = SmvClient.prefs;
        // File name pattern index-<target>-<variant>-0-<access_token>.m3u8, with "0" when no token
        // is stored; target news and variant hd give index-news-hd-0-<token>.m3u8.
        String url = (SmvClient.useProxy) ? "https://" + ProxyHosts.streamHost + "/apps/" +
                "index-" + target + "-" + variant + "-0-" + prefs.getString("access_token", "0") + ".m3u8" :
                "https://apps.vendor.example/index-" + target + "-" + variant + "-0-" + prefs.getString("access_token", "0") + ".m3u8";

        Uri uri = Uri.parse(url);
        return uri.toString();

    }

    //Return the URL to get the display content
    public static String displayUrl(String target) {
        // Relies on menuUrl already ending in a "?_" query, so "&" adds a second parameter.
        return menuUrl(target) + "&display=header-flat";
    }

    public static String deviceInitUrl(){
        HashMap<ConfigKey, Object> config = SmvClient.config;
        Uri. Builder builder = new Uri.Builder();
        builder = (SmvClient.useProxy) ? builder.scheme("https").authority(ProxyHosts.apiHost).appendEncodedPath("api") :
                builder.scheme("https").authority("api.vendor.example");
        // Path v2/client/device/init/<app key>, under an "api" prefix on the proxy.
        builder = builder.appendEncodedPath("v2").appendEncodedPath("client")
                .appendEncodedPath("device").appendEncodedPath("init").appendEncodedPath((String) config.get(ConfigKey.SMV_AppKey));

        return (builder.toString());
    }

    public static String notificationUrl(String notificationId){
        SharedPreferences prefs = SmvClient.prefs;
        Uri. Builder builder = new Uri.Builder();
        builder = (SmvClient.useProxy) ? builder.scheme("https").authority(ProxyHosts.apiHost).appendEncodedPath("apps/") :
                builder.scheme("https").authority("apps.vendor.example");
        // device_token carries the stored identity key, or the text no_identity_key when none is
        // stored.
        builder = builder.appendQueryParameter("aid","setNotificationToken")
                .appendQueryParameter("type","android")
                .appendQueryParameter("notification_token", notificationId)
                .appendQueryParameter("device_token", prefs.getString("identity_key","no_identity_key"))
                .appendQueryParameter("device_status", "prod");

        return (builder.toString());

    }

    public static String statisticUrl(HashMap<String, String> data){
        HashMap<ConfigKey, Object> config = SmvClient.config;
        Uri. Builder builder = new Uri.Builder();
        builder = (SmvClient.useProxy) ? builder.scheme("https").authority(ProxyHosts.apiHost).appendPath("api") :
                builder.scheme("https").authority("api.vendor.example");
        // appendPath encodes each segment, unlike the encoded-path builders above; the last
        // segment is the "type" entry of data.
        builder = builder.appendPath("v2").appendPath("client")
                .appendPath((String)config.get(ConfigKey.SMV_AppKey)).appendPath("statistic")
                .appendPath(data.get("type"));

        return (builder.toString());
    }

    public static String couponUrl(){
        SharedPreferences prefs = SmvClient.prefs;
        Uri. Builder builder = new Uri.Builder();
        builder = builder.scheme("https").authority("api.vendor.example")
                .appendPath("v1").appendPath("endpoint").appendPath("coupon").appendPath(prefs.getString("identity_key","null"));
        return (builder.toString());
    }

    public static String receiptUrl() {
        SharedPreferences prefs = SmvClient.prefs;
        Uri. Builder builder = new Uri.Builder();
        builder = builder.scheme("https").authority("api.vendor.example")
                .appendPath("v2").appendPath("endpoint").appendPath("receipt").appendPath(prefs.getString("endpoint_key","null"));
        return (builder.toString());
    }

    public static String epgUrl(){
        HashMap<ConfigKey, Object> config = SmvClient.config;
        Uri. Builder builder = new Uri.Builder();

        builder = builder.scheme("https").authority("api.vendor.example")
                .appendPath("v2").appendPath("client").appendPath(
                        (String) config.get(ConfigKey.SMV_AppKey)).appendPath("epg");
        return builder.toString();
    }

    public static String liveReadUrl(String liveId) {
        SharedPreferences prefs = SmvClient.prefs;
        HashMap<ConfigKey, Object> config = SmvClient.config;
        Uri. Builder builder = new Uri.Builder();
        builder = (SmvClient.useProxy) ? builder.scheme("https").authority(ProxyHosts.apiHost).appendPath("api") :
                builder.scheme("https").authority("api.vendor.example");
        // The encoded path keeps the parentheses of the Client(<app id>).Live(<live id>) form
        // unescaped; the token query falls back to the text "null".
        builder = builder
                .appendEncodedPath("v2/client/access/Vendor.Client(" + config.get(ConfigKey.SMV_AppID) + ").Live(" + liveId + ").read")
                .appendQueryParameter("access_token", prefs.getString("access_token", "null"));
        return (builder.toString());
    }

    public static String withAccessToken(String url) {

        SharedPreferences prefs = SmvClient.prefs;
        Uri uri = Uri.parse(url);
        // Appends to any existing query, so a URL that already has access_token ends up with two.
        return uri.buildUpon().appendQueryParameter("access_token",
                prefs.getString("access_token", "null")).build().toString();
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }
}
