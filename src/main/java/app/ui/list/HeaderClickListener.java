/*
 * Forwards a click on a HomeAdapter header row to the adapter's listener. The listener is looked
 * up at click time, so one set after binding still applies, and nothing happens while it is null.
 * It passes the stored row view and the header's adapter position, 0.
 */
package app.ui.list;

import android.view.View;

public class HeaderClickListener implements View.OnClickListener {
    public final View view;
    public final HomeAdapter.HeaderHolder holder;
    public final HomeAdapter adapter;

    public HeaderClickListener(HomeAdapter.HeaderHolder headerHolder, HomeAdapter homeAdapter, View itemView) {
        this.holder = headerHolder;
        this.adapter = homeAdapter;
        this.view = itemView;
    }

    @Override
    public void onClick(View view) {
        if (HomeAdapter.getListener(adapter) != null)
            HomeAdapter.getListener(adapter).onItemClick(this.view, holder.getAdapterPosition());
    }
}
