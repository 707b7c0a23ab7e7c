/*
 * Shows an info web page in a WebView with JavaScript enabled, choosing the tablet or smartphone
 * page by screen size. onCreateView checks connectivity first. Online, it loads the page; offline,
 * it blanks the WebView and shows a dialog whose OK button switches MainActivity to the videos
 * tab. The page URL carries the stored endpoint key, a fixed app version and the current time in
 * milliseconds.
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

public class InfoFragment extends Fragment {


    public MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater p_inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = p_inflater.inflate(R.layout.infos_fragment, container, false);
        // Set before the connectivity check, because the offline dialog's OK handler calls
        // activity.showSection.
        activity = (MainActivity) getActivity();
        WebView webView = view.findViewById(R.id.info_wv);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new InfoWebViewClient(this));
        webView.setWebChromeClient(new InfoWebChromeClient(this));

        if (ConnectivityUtils.isOnline(activity)) {
            loadInfoUrl(webView);
        } else {
            // No internet connection error
            showErrorDialog(webView);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs the fragment's tag as the screen name on every start.
        SmvAnalytics.Companion.getInstance().logScreenName(getTag());
    }

    public final void showErrorDialog(WebView webview) {
        // Stopping the load and showing a blank page clears any partly loaded content before the
        // error dialog appears.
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

    public final void loadInfoUrl(WebView webView) {
        // The endpoint key falls back to the literal text NULL when none is stored. The
        // millisecond timestamp makes every request URL distinct.
        SharedPreferences preferences = getActivity().getSharedPreferences("mSharedPreference", Context.MODE_PRIVATE);
        String endpoint_skey = preferences.getString("endpoint_key", "NULL");
        if (DeviceInfo.isLargeScreen(getActivity())) {
            webView.loadUrl("https://static.media-portal.example/clients/example-client/app/info-tablet.html?endpoint_skey=" + endpoint_skey + "&app_version=" + "2.3.1114124" + "&_=" + System.currentTimeMillis());
        } else {
            webView.loadUrl("https://static.media-portal.example/clients/example-client/app/info-smartphone.html?endpoint_skey=" + endpoint_skey + "&app_version=" + "2.3.1114124" + "&_=" + System.currentTimeMillis());

        }
    }
}
