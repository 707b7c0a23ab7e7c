/*
 * Plain WebView Chrome client that keeps a reference to the ContactFragment it serves.
 */
package app.ui;

import android.webkit.WebChromeClient;

public class ContactWebChromeClient extends WebChromeClient {

    public ContactWebChromeClient(ContactFragment fragment) {
        this.fragment = fragment;
    }

    public final ContactFragment fragment;
}
