/*
 * Lets the videos grid size each row from the HomeAdapter view type at that position. In the
 * two-column grid, a type-0 row spans the full width and type-1 rows sit two to a line.
 */
package app.ui;

import android.support.v7.widget.GridLayoutManager;

import app.ui.list.HomeAdapter;

/**
 * getSpanSize maps adapter.getItemViewType results: 0 gives 2, 1 gives 1, anything else gives
 * -1. VideosFragment builds its GridLayoutManager with 2.
 */
public class ChannelSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final VideosFragment fragment;
    public final HomeAdapter adapter;

    public ChannelSpanSizeLookup(VideosFragment fragment, HomeAdapter adapter) {
       this.fragment = fragment;
       this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int p_position) {
        switch (adapter.getItemViewType(p_position)) {
            case 0:
                return 2;
            case 1:
                return 1;
            default:
                return -1;
        }
    }
}
