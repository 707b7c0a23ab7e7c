/*
 * Shows the programme guide as a swipeable pager with one page a day. onCreate queues one request
 * for the guide. On success the JSON answer goes through parseEpg into a list of days; on failure
 * an empty list is used. Either way showPages stores that list and builds the pager adapter on it,
 * and the adapter makes one EpgFragment per day.
 */
package com.summview.android.bet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.bet.callbacks.EpgPageListener;
import app.model.Epg;
import app.model.EpgItem;
import app.smv.SmvClient;
import app.smv.SmvUtils;
import app.ui.EpgFragment;

/**
 * Programme guide: one EpgFragment page a day, loaded from SmvUtils.epgUrl(). A failed load or an
 * unreadable answer leaves one page without data (null items), which shows the fragment's empty
 * view.
 */
public class EpgActivity extends FragmentActivity {

    public ViewPager viewPager;
    /**
     * Replaced by showPages; the adapter holds the same list, so pages and the pager always agree.
     */
    public ArrayList<Epg> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epg);
        viewPager = findViewById(R.id.viewPager);
        // EpgPageListener gets this activity and hears every page change.
        viewPager.addOnPageChangeListener(new EpgPageListener(this));

        JsonObjectRequest request = new JsonObjectRequest(SmvUtils.epgUrl(), null,
                response -> showPages(parseEpg(response)),
                error -> showPages(new ArrayList<>()));
        SmvClient.requestQueue.add(request);
    }

    /**
     * Answer: {"status":"ok","data":[{"day","programs":[{"title","synopsis","start","end"}]}]},
     * times in epoch ms. A day without programmes keeps null items.
     */
    public final ArrayList<Epg> parseEpg(JSONObject response) {
        ArrayList<Epg> epgs = new ArrayList<>();
        try {
            // A missing data array throws here and ends in the catch, giving an empty list.
            JSONArray days = response.getJSONArray("data");
            for (int i = 0; i < days.length(); i++) {
                JSONObject day = days.getJSONObject(i);
                JSONArray programs = day.optJSONArray("programs");
                ArrayList<EpgItem> items = null;
                if (programs != null && programs.length() > 0) {
                    items = new ArrayList<>();
                    for (int j = 0; j < programs.length(); j++) {
                        JSONObject program = programs.getJSONObject(j);
                        // title, start and end are required and throw when missing; a missing
                        // synopsis becomes an empty string.
                        items.add(new EpgItem(program.getString("title"), program.optString("synopsis"),
                                program.getLong("start"), program.getLong("end")));
                    }
                }
                epgs.add(new Epg(day.getString("day"), items));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // One bad day or programme discards every day read so far, so the result is all or
            // nothing.
            epgs.clear();
        }
        return epgs;
    }

    /**
     * No page at all gives one page without data.
     */
    public final void showPages(ArrayList<Epg> epgs) {
        pages = epgs;
        if (pages.isEmpty())
            pages.add(new Epg("", null));
        // A new adapter on each call replaces any earlier one.
        viewPager.setAdapter(new EpgPagerAdapter(getSupportFragmentManager(), pages));
    }

    public static class EpgPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Epg> pages;

        public EpgPagerAdapter(FragmentManager fm, ArrayList<Epg> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position yet.
            return new EpgFragment(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The day string from the answer; the empty placeholder page has an empty title.
            return pages.get(position).getTitle();
        }
    }
}
