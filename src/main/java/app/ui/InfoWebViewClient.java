/*
 * Default WebView client that keeps a reference to its InfoFragment.
 */
package app.ui;

import android.webkit.WebViewClient;

public class InfoWebViewClient extends WebViewClient {

    public final InfoFragment fragment;

    public InfoWebViewClient(InfoFragment fragment) {
        this.fragment = fragment;
    }
}
