/*
 * Opens EpgActivity from MainActivity's EPG button and checks the day pages from the server's
 * guide. The tests cover marking and scrolling to the programme on air, on-air timing at the edges
 * of an item, and the empty text for an empty day or a failed load. The page helper finds each
 * day's EpgFragment by the tag FragmentPagerAdapter gives it.
 */
package com.summview.android.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.model.EpgItem;
import app.ui.EpgFragment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandinServer;

/** The programme guide, from the EPG button to the pages of the server's guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h360dp") // a screen shorter than the rows from the on-air one down, so the list can scroll to it
public class EpgTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with reset server and app state.
        Standin.freshStart();
    }

    /** Taps the EPG button of MainActivity and starts the activity it asks for. */
    static EpgActivity openEpg(MainActivity main) throws Exception {
        main.findViewById(R.id.btnEpg).performClick();
        // The click only records the intent, so the test builds EpgActivity from it itself.
        EpgActivity epg = Robolectric.buildActivity(EpgActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Standin.waitUntil(() -> epg.viewPager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // layout and the posted smooth scroll
        return epg;
    }

    static EpgFragment page(EpgActivity epg, int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:" followed by the ViewPager id
        // and the position.
        return (EpgFragment) epg.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    @Test
    public void guideFromServerMarksAndScrollsToProgrammeOnAir() throws Exception {
        EpgActivity epg = openEpg(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(3, epg.viewPager.getAdapter().getCount());
        // Page 0 is today, titled with today's weekday name in English.
        assertEquals(new SimpleDateFormat("EEEE", java.util.Locale.ENGLISH).format(new Date()), epg.viewPager.getAdapter().getPageTitle(0));

        ListView list = page(epg, 0).listView;
        assertEquals(7, list.getAdapter().getCount());
        // The server's programme 3 of today starts at the current hour and lasts an hour.
        long now = System.currentTimeMillis();
        View onAir = list.getAdapter().getView(3, null, list);
        View before = list.getAdapter().getView(2, null, list);
        TextView time = onAir.findViewById(R.id.diffusion_time);
        assertEquals("Hip Hop Hour", ((TextView) onAir.findViewById(R.id.title)).getText().toString());
        // The expected start is now truncated to the hour, for example 14:37 gives 14:00.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(now - now % 3600000L)), time.getText().toString());
        // The on-air row gets colorEpgTitle and the selected indicator, while the row before it
        // stays white with the plain indicator.
        assertEquals(epg.getResources().getColor(R.color.colorEpgTitle), time.getCurrentTextColor());
        assertEquals(R.drawable.indicator_selected, shadowOf(((ImageView) onAir.findViewById(R.id.indicator_show)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.WHITE, ((TextView) before.findViewById(R.id.diffusion_time)).getCurrentTextColor());
        assertEquals(R.drawable.indicator, shadowOf(((ImageView) before.findViewById(R.id.indicator_show)).getDrawable()).getCreatedFromResId());

        // Scrolled on resume: the on-air row 5 px below the list's top.
        assertEquals(5, list.getChildAt(3 - list.getFirstVisiblePosition()).getTop());

        // Made visible again after a swipe: scrolled back to it.
        list.setSelection(0);
        epg.viewPager.setCurrentItem(1);
        epg.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, page(epg, 1).listView.getFirstVisiblePosition()); // tomorrow: nothing on air, no scroll
        assertEquals(5, list.getChildAt(3 - list.getFirstVisiblePosition()).getTop());
    }

    @Test
    public void onAirFromStartUntilBeforeEnd() {
        long now = System.currentTimeMillis();
        // On-air starts inclusive, so a start equal to now counts.
        assertTrue(new EpgItem("t", "s", now, now + 60000).isOnAir());
        assertTrue(new EpgItem("t", "s", now - 60000, now + 60000).isCurrent());
        // The end is exclusive, so an item ending now is neither on air nor current.
        assertFalse(new EpgItem("t", "s", now - 60000, now).isOnAir());
        assertFalse(new EpgItem("t", "s", now - 60000, now).isCurrent());
        assertFalse(new EpgItem("t", "s", now + 60000, now + 120000).isOnAir());
    }

    @Test
    public void emptyDayAndFailedLoadShowEmptyText() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EpgActivity epg = openEpg(main);
        epg.viewPager.setCurrentItem(2);
        // The idle lets the third day's page load before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEmpty(page(epg, 2));

        // With the server stopped, the guide request fails and the pager falls back to a single
        // empty page.
        StandinServer.stop();
        epg = openEpg(main);
        assertEquals(1, epg.viewPager.getAdapter().getCount());
        assertEmpty(page(epg, 0));
    }

    static void assertEmpty(EpgFragment page) {
        assertNull(page.items);
        TextView empty = page.rootView.findViewById(R.id.empty);
        assertSame(empty, page.listView.getEmptyView());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The empty text uses a typeface other than the default.
        assertNotEquals(Typeface.DEFAULT, empty.getTypeface());
    }
}
