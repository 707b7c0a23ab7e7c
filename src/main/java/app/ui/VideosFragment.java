/*
 * Shows one page of videos in a two-column grid: the page's first item as a header, and its other
 * VODs that have a URL as rows. onCreateView takes the data source from MainActivity.sdk and calls
 * loadPlaylist. loadPlaylist reads the page label and requests that page. A non-empty page goes
 * through updateLayout, which builds the HomeAdapter, its tap listener and the span lookup.
 * Tapping a row stops the shared radio and plays that VOD in a separate player activity.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.SmvAnalytics;
import app.page.ItemType;
import app.radio.DeezerRadio;
import app.smv.SmvClient;
import app.ui.list.DividerItemDecoration;
import app.ui.list.HomeAdapter;

import com.summview.android.bet.ExoPlayerActivtity;
import com.summview.android.bet.MainActivity;
import com.summview.android.bet.R;
import com.summview.smv_lib.model.SMV_Item;
import com.summview.smv_lib.model.SMV_Page;
import com.summview.smv_lib.model.SMV_Vod;

import java.util.ArrayList;
import java.util.List;

public class VideosFragment extends Fragment {

    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public TextView emptyTextView;

    public ArrayList<SMV_Vod> vods;

    public SmvClient dataSource = null;
    public SMV_Item headerItem;
    public List<SMV_Item> items = new ArrayList<>();
    public String label;
    public static String defaultLabel = "podcast-mtv-102";

    public VideosFragment() {
        // Each new fragment starts with the default label; a labelList argument can replace it in
        // loadPlaylist.
        label = defaultLabel;
    }

    public void onResume() {
        super.onResume();
        SmvAnalytics.Companion.getInstance().logScreenName("videos");
    }

    public void onStart() {
        super.onStart();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity().getApplicationContext(), DividerItemDecoration.VERTICAL_LIST));
        layoutManager = new GridLayoutManager(getActivity(), 2);

        emptyTextView = view.findViewById(R.id.emptyTextView);

        // Must be set before loadPlaylist, which calls loadPage on it.
        dataSource = MainActivity.sdk;

        loadPlaylist();
        return view;
    }

    /**
     * Non-VOD items are ignored, and a VOD without a URL only shows a toast. Otherwise the player
     * activity gets a one-item playlist plus the title and id. The view is logged after the
     * activity is launched.
     */
    public final void playItem(SMV_Item item) {
        if (item.getType() != ItemType.VOD)
            return;
        SMV_Vod vod = (SMV_Vod)item;
        if (vod.getUrl() == null) {
            Toast.makeText(getActivity().getApplicationContext(), R.string.vod_not_available_message, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), ExoPlayerActivtity.class);
        // Stop radio before playing a VOD
        DeezerRadio.getInstance().stop();
        intent.putExtra("isPlaylist", true);
        intent.putExtra("name", vod.getTitle());
        intent.putExtra("id", vod.getId());
        Bundle bundle = new Bundle();
        ArrayList<SMV_Vod> playlist = new ArrayList<>();
        playlist.add(vod);
        bundle.putParcelableArrayList("video_playlist", playlist);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
        SmvAnalytics.Companion.getInstance().logVod(vod.getId(), vod.getTitle());
    }

    /**
     * Order matters: the header is taken from the unfiltered page, then only VODs with URLs are
     * kept, and the header is dropped from them. Example: [A(url), B(no url), C(url)] gives
     * header A, kept [A, C], list [C]; [A(no url), B(url)] gives header A, list [B].
     */
    public final void updateLayout(SMV_Page page, boolean preloadNeeded) {
        headerItem = null;
        items.clear();
        items = page.getItemList();
        // get(0) needs a non-empty page; loadPlaylist only calls this after checking the size.
        headerItem = page.getItemList().get(0);
        vods = new ArrayList<>();
        List<SMV_Item> clean_items = new ArrayList<>();
        for (int i = 0; i < items.size(); ++i) {
            SMV_Item item = items.get(i);
            if (item.getType() == ItemType.VOD && ((SMV_Vod) item).getUrl() != null)
                clean_items.add(items.get(i));
        }
        items = clean_items;
        // vods collects every VOD on the page, including the header and those without a URL,
        // unlike items.
        for (SMV_Item item : page.getItemList())
            if (item.getType() == ItemType.VOD)
                vods.add((SMV_Vod) item);
        // Removes by equality and only the first match; this is a no-op when the header was
        // filtered out for lacking a URL.
        items.remove(headerItem);

        // loadPlaylist passes true; false leaves the adapter as it is.
        if (!preloadNeeded)
            return;

        HomeAdapter adapter = new HomeAdapter(headerItem, items, getActivity());
        adapter.setListener((view, position) -> {
            // Row 0 is the header, and later rows are offset by one into items, e.g. position 2
            // plays items.get(1).
            playItem(position == 0 ? headerItem : this.items.get(position - 1));
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The lookup reads view types from this same adapter, so it is attached alongside it.
        layoutManager.setSpanSizeLookup(new ChannelSpanSizeLookup(this, adapter));
    }

    // Returns true when the label could not be read from the arguments
    public final boolean readLabelList() {
        boolean ret;

        try {
            // Without an arguments bundle, the call throws inside the try and label keeps its
            // earlier value. A bundle without the key sets label to null.
            label = getArguments().getString("labelList");
            ret = false;
        } catch (Exception e) {
            e.printStackTrace();
            ret = true;
        }

        return ret;
    }

    public final void loadPlaylist() {
        // The labelList argument, when given, names the page to fetch.
        readLabelList();
        // The page handler decides between rebuilding the grid and showing the empty text.
        dataSource.loadPage(label, page -> {
            // An empty page just shows emptyTextView and keeps the previous list.
            if (page.getItemList().size() != 0) {

                updateLayout(page, true);
                emptyTextView.setVisibility(View.GONE);
            } else {
                emptyTextView.setVisibility(View.VISIBLE);
            }
        });
    }
}
