/*
 * Shows a contact web page in a WebView with JavaScript enabled, picking the tablet or smartphone
 * page by screen size. onCreateView checks connectivity first. Online, it loads the page; offline,
 * it blanks the WebView and shows a dialog whose OK button switches MainActivity to the videos
 * tab. ContactWebViewClient calls back into loadContactUrl through the static reload when the page
 * asks to reload.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.summview.android.bet.MainActivity;
import com.summview.android.bet.R;

import app.analytics.SmvAnalytics;
import app.device.info.DeviceInfo;
import app.model.MainTab;
import app.util.ConnectivityUtils;

public class ContactFragment extends Fragment {

    public MainActivity activity;


    @Override
    public View onCreateView(LayoutInflater p_inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = p_inflater.inflate(R.layout.fragment_contact, container, false);
        WebView webview = view.findViewById(R.id.webview);

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Assigned before showErrorDialog can run, because that dialog's OK handler uses activity.
        activity = (MainActivity) getActivity();
        // Both clients get this fragment; the WebViewClient also gets the WebView so that its
        // reload can target it.
        webview.setWebChromeClient(new ContactWebChromeClient(this));
        webview.setWebViewClient(new ContactWebViewClient(this, webview));

        if (ConnectivityUtils.isOnline(activity)) {
            loadContactUrl(webview);
        } else {
            // No internet connection error
            showErrorDialog(webview);
        }
        return view;
    }

    public final void showErrorDialog(WebView webview) {
        // Stopping the load and showing a blank page clears any partly loaded content behind the
        // dialog.
        webview.stopLoading();
        webview.loadUrl("about:blank");

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Erreur");
        alertDialog.setMessage("Vérifiez votre connexion internet et réessayez");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog, which) -> {
            activity.showSection(MainTab.VIDEOS);
        });
        alertDialog.show();
    }

    /**
     * Entry point for ContactWebViewClient when the page navigates to "reload:"; it rebuilds the
     * URL, so the timestamp changes.
     */
    public static void reload(ContactFragment fragment, WebView webView) {
        fragment.loadContactUrl(webView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment's tag is logged as the screen name each time the fragment starts, not only
        // on creation.
        SmvAnalytics.Companion.getInstance().logScreenName(getTag());
    }

    /**
     * The URL carries the stored endpoint key, a fixed app version string and the current time in
     * milliseconds. The time makes every request URL different, so reloads fetch the page again.
     */
    public final void loadContactUrl(WebView webView) {
        SharedPreferences preferences = getActivity().getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE);
        // When no key has been stored, the literal text NULL is sent, so the parameter is never
        // missing.
        String endpoint_skey = preferences.getString("endpoint_key", "NULL");
        if (DeviceInfo.isLargeScreen(getActivity())) {
            webView.loadUrl("https://static.media-portal.example/clients/example-client/app/contact-tablet.html?endpoint_skey=" + endpoint_skey + "&app_version=" + "2.3.1114124" + "&_=" + System.currentTimeMillis());
        } else {
            webView.loadUrl("https://static.media-portal.example/clients/example-client/app/contact-smartphone.html?endpoint_skey=" + endpoint_skey + "&app_version=" + "2.3.1114124" + "&_=" + System.currentTimeMillis());
        }
    }
}
