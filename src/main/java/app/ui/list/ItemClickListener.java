/*
 * Forwards a click on a HomeAdapter item row to the adapter's listener, looked up at click time
 * and skipped when null. It passes the row view and its adapter position, which counts the header
 * row, so position 1 is items[0].
 */
package app.ui.list;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final View view;
    public final HomeAdapter.ItemHolder holder;
    public final HomeAdapter adapter;

    public ItemClickListener(HomeAdapter.ItemHolder itemHolder, HomeAdapter homeAdapter, View itemView) {
        this.holder = itemHolder;
        this.adapter = homeAdapter;
        this.view = itemView;
    }

    @Override
    public void onClick(View view) {
        if (HomeAdapter.getListener(adapter) != null) {
            HomeAdapter.getListener(adapter).onItemClick(this.view, holder.getAdapterPosition());
        }
    }
}
