package app.ui;

/**
 * Same scroll as ScrollToCurrentOnResume, posted from EpgFragment.setUserVisibleHint when its flag is true.
 */
public class ScrollToCurrentOnVisible implements Runnable {


    public final EpgFragment fragment;

    public ScrollToCurrentOnVisible(EpgFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {
        EpgFragment.scrollToCurrent(fragment);
    }
}
