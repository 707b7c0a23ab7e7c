/*
 * Listens for page changes of a ViewPager in EpgActivity. All three callbacks have empty bodies,
 * so scrolling, selecting a page and scroll state changes trigger nothing here.
 */
package app.bet.callbacks;

import android.support.v4.view.ViewPager;

import com.summview.android.bet.EpgActivity;

public class EpgPageListener implements ViewPager.OnPageChangeListener {
    public final EpgActivity activity;

    public EpgPageListener(EpgActivity epgActivity) {
        this.activity = epgActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
