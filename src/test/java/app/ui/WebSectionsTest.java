/*
 * Opens the Contact and Infos sections from MainActivity's buttons and checks the URL loaded into
 * each WebView. Online, that URL carries the stored endpoint key. Offline, the section loads
 * about:blank and its dialog's OK returns to VideosFragment. The last test checks that the contact
 * page's WebViewClient handles "reload:" itself and leaves other links to the WebView.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.summview.android.bet.MainActivity;
import com.summview.android.bet.R;
import com.summview.android.bet.Standin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandinServer;

/** The Contact and Infos sections, online and offline, and the contact page's "reload:". */
@RunWith(RobolectricTestRunner.class)
public class WebSectionsTest {

    /**
     * The page name, ".html" and the query string follow this base.
     */
    static final String PAGES = "https://static.media-portal.example/clients/example-client/app/";

    MainActivity activity;

    /**
     * Waiting until the "videos" fragment is added ensures the first section is in place before
     * any button is clicked.
     */
    @Before
    public void start() throws Exception {
        Standin.freshStart();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Standin.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("videos") != null);
    }

    String storedKey() {
        // Returns null when no key is stored.
        return activity.getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE).getString("endpoint_key", null);
    }

    WebView open(int button, String tag, int webView) {
        activity.findViewById(button).performClick();
        // Idling the main looper runs the fragment transaction that the click posted, so
        // findFragmentByTag finds the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(webView);
    }

    /** Online: the page with the stored key and the screen name; offline: blank page, OK back to Videos. */
    void checkSection(int button, String tag, int webViewId, String page) throws Exception {
        String key = storedKey();
        assertNotEquals(null, key);
        String url = shadowOf(open(button, tag, webViewId)).getLastLoadedUrl();
        // The value after "_=" changes from load to load, so only the prefix is compared. The
        // message shows the actual URL on failure.
        assertTrue(url, url.startsWith(PAGES + page + ".html?endpoint_skey=" + key + "&app_version=2.3.1114124&_="));
        Standin.waitUntil(() -> StandinServer.statistics().stream()
                .anyMatch(s -> s.type.equals("screen") && tag.equals(s.params.get("name"))));

        // A null active network makes the app treat the device as offline for the second open.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("about:blank", shadowOf(open(button, tag, webViewId)).getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof VideosFragment);
    }

    @Test
    public void contactOnPhone() throws Exception {
        checkSection(R.id.btnContact, "contact", R.id.webview, "contact-smartphone");
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void infosOnTablet() throws Exception {
        checkSection(R.id.btnInfos, "infos", R.id.info_wv, "info-tablet");
    }

    @Test
    public void reloadLinkReloadsContactPageOthersLeftToWebView() {
        // Without a stored key the page gets the text NULL.
        activity.getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE).edit().remove("endpoint_key").commit();
        WebView web = open(R.id.btnContact, "contact", R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Loading about:blank first shows that the client returning false loads nothing on its
        // own.
        web.loadUrl("about:blank");
        assertFalse(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/"));
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());

        // Returning true means the client consumed the link and loaded the contact page itself,
        // with the query rebuilt.
        assertTrue(client.shouldOverrideUrlLoading(web, "reload:"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(PAGES + "contact-smartphone.html?endpoint_skey=NULL&app_version=2.3.1114124&_="));
    }
}
