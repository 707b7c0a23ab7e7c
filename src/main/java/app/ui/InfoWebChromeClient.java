/*
 * Plain WebView Chrome client that keeps a reference to the InfoFragment it serves.
 */
package app.ui;

import android.webkit.WebChromeClient;

public class InfoWebChromeClient extends WebChromeClient {

    public final InfoFragment fragment;

    public InfoWebChromeClient(InfoFragment fragment) {
        this.fragment = fragment;
    }
}
