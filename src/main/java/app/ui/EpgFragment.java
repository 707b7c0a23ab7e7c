/*
 * Lists the programme-guide items of one Epg and scrolls the list to the first item currently on
 * air. Items come in only through the Epg constructor. With the no-argument constructor, items
 * stays null, so onCreateView shows the empty text and keeps noData true. Because noData blocks
 * them, onResume and setUserVisibleHint post a scroll only when an adapter exists. The scroll is
 * posted to the ListView as a runnable, so it runs on a later pass of the UI thread.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.summview.android.bet.R;

import app.model.Epg;
import app.model.EpgItem;
import app.ui.list.EpgAdapter;

import java.util.ArrayList;

public class EpgFragment extends Fragment {

    public ListView listView;
    /**
     * Starts true, so a setUserVisibleHint call that arrives before onCreateView posts nothing to
     * the still-null listView.
     */
    public boolean noData = true;
    public ArrayList<EpgItem> items;
    public View rootView = null;

    // Default constructor required
    public EpgFragment() {
    }

    @SuppressLint("ValidFragment")
    public EpgFragment(Epg epg) {

        items = epg.getItems();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_epg, container, false);
        listView = rootView.findViewById(R.id.listView);

        // With no items, the empty text gets the bundled rounded font and is set as the list's
        // empty view; no adapter is attached.
        if (items == null) {
            noData = true;
            TextView textView = rootView.findViewById(R.id.empty);
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Arial_Rounded_MT_Bold.TTF");
            textView.setTypeface(font);
            listView.setEmptyView(textView);
            textView.setVisibility(View.VISIBLE);
        } else {
            noData = false;
            EpgAdapter adapter = new EpgAdapter(getActivity(), items);
            listView.setAdapter(adapter);
        }
        return rootView;
    }

    public void onResume() {
        super.onResume();

        if (!noData)
            listView.post(new ScrollToCurrentOnResume(this));

    }

    public void onStart() {
        super.onStart();
    }

    /**
     * Static bridge used by the ScrollToCurrent runnables.
     */
    public static void scrollToCurrent(EpgFragment instance) {
        instance.scrollToNowPlaying();
    }

    // Scrolls the list to the first item that is currently on air
    public final void scrollToNowPlaying() {
        // Linear search for the first item whose isCurrent is true; when none is current, the list
        // stays where it is. Example: flags [false, true, true] scroll smoothly to position 1,
        // placed 5 pixels below the top.
        Integer position = 0;
        boolean found = false;
        for (position = 0; position < items.size(); ++position) {
            if (items.get(position).isCurrent()) {
                found = true;
                break;
            }
        }
        if (!found)
            return;
        listView.smoothScrollToPositionFromTop((position >= 0 ? position : 0), 5);
    }

    @Override
    public void setUserVisibleHint(boolean p_isVisibleToUser) {
        super.setUserVisibleHint(p_isVisibleToUser);

        // Same guard as onResume: no scroll when there is no data.
        if (p_isVisibleToUser && !noData) {
            listView.post(new ScrollToCurrentOnVisible(this));
        }
    }
}
