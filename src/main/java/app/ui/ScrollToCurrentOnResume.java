/*
 * Runnable that EpgFragment.onResume posts to the ListView so that the on-air scroll runs later.
 */
package app.ui;

public class ScrollToCurrentOnResume implements Runnable {

    public final EpgFragment fragment;

    public ScrollToCurrentOnResume(EpgFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {

        EpgFragment.scrollToCurrent(fragment);
    }
}
