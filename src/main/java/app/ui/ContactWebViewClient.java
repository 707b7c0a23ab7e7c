package app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ContactWebViewClient extends WebViewClient {

    public ContactWebViewClient(ContactFragment fragment, WebView view) {
        this.fragment = fragment;
        this.webView = view;

    }

    public final ContactFragment fragment;
    public final WebView webView;

    /**
     * The page can navigate to "reload:" to reload the contact page in place; the WebView then does
     * not load "reload:" itself. Every other URL gets
     * default handling. Only the deprecated String overload is overridden.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.equals("reload:"))
            return super.shouldOverrideUrlLoading(view, url);
        ContactFragment.reload(fragment, webView);
        return true;
    }
}
