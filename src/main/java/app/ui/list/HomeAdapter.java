/*
 * Feeds a RecyclerView with one header row built from headerItem, followed by one row per entry of
 * items, so an adapter position p above 0 maps to items[p - 1]. onCreateViewHolder picks the
 * layout from getItemViewType. Each holder wires its row to HeaderClickListener or
 * ItemClickListener, and those look up the adapter's listener when tapped. onBindViewHolder loads
 * the image with Glide and styles the title with a colour span and a rounded span.
 */
package app.ui.list;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.bet.tv.ui.text.RoundedSpan;

import com.bumptech.glide.Glide;

import com.summview.android.bet.R;
import com.summview.smv_lib.model.SMV_Item;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerView.OnItemTouchListener {

	public final SMV_Item headerItem;
	public final List<SMV_Item> items;
	public final Activity activity;

	public interface OnItemClickListener
	{
		public void onItemClick(View view, int position);
	}

	/**
	 * Can stay null; both click listener classes check it before each call, so clicks are simply
	 * dropped until one is set.
	 */
	public OnItemClickListener listener;

	public HomeAdapter(SMV_Item headerItem, List<SMV_Item> items, Activity activity) {
		this.headerItem = headerItem;
		this.items = items;
		this.activity = activity;
	}

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	/**
	 * Only position 0 is the header; every other position is an item row.
	 */
	@Override
	public int getItemViewType(int position) {
		if(isHeader(position))
			return TYPE_HEADER;
		return TYPE_ITEM;
	}
	@Override
	public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) { }

	/**
	 * Returning false lets every touch reach the children, and the other touch callbacks do
	 * nothing.
	 */
	@Override
	public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
		return false;
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

	}

	public void setListener(OnItemClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if(viewType == TYPE_HEADER)
		{
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_header_item, parent, false);
			return new HeaderHolder(v);
		}
		else if(viewType == TYPE_ITEM)
		{
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_item, parent, false);
			return new ItemHolder(v);
		}
		// Reached only for a view type other than 0 or 1, which getItemViewType never returns.
		throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(holder instanceof HeaderHolder) {
			HeaderHolder VHheader = (HeaderHolder) holder;
			Glide.with(activity).load(headerItem.getImageUrl()).into(VHheader.image);
			// The header title gets white text over a rounded span in the brand colour; item
			// titles further down swap these two colours.
			SpannableString styledTitle=  new SpannableString(headerItem.getTitle());

			styledTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, headerItem.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledTitle.setSpan(new RoundedSpan(activity.getResources().getColor(R.color.colorBET), 10), 0, headerItem.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			HeaderHolder.getTitle(VHheader).setPadding(10, 0, 10, 0);
			HeaderHolder.getTitle(VHheader).setShadowLayer(10, 0, 0, 0);

			// The typeface is loaded from assets on every bind, for the header and for item rows
			// alike.
			Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/Colo_Pro_Black.otf");
			HeaderHolder.getTitle(VHheader).setTypeface(tf);
			HeaderHolder.getTitle(VHheader).setText(styledTitle);
		} else if(holder instanceof ItemHolder) {
			// Skips the header row: adapter position 3 reads items[2].
			SMV_Item item = getItem(position - 1);
			ItemHolder VHitem = (ItemHolder) holder;
			Glide.with(activity).load(item.getImageUrl()).into(VHitem.image);

			SpannableString styledTitle=  new SpannableString(item.getTitle());
			styledTitle.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorBET)), 0, item.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			styledTitle.setSpan(new RoundedSpan(Color.WHITE, 10), 0, item.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			ItemHolder.getTitle(VHitem).setPadding(10, 0, 10, 0);
			ItemHolder.getTitle(VHitem).setShadowLayer(10, 0, 0, 0);

			Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/Colo_Pro_Black.otf");
			ItemHolder.getTitle(VHitem).setTypeface(tf);
			ItemHolder.getTitle(VHitem).setText(styledTitle);
		}
	}

	public final SMV_Item getItem(int position) {
		return items.get(position);
	}

	// one header row in front of the items
	@Override
	public int getItemCount() {
		return items.size() + 1;
	}

	public final boolean isHeader(int position) {
		return position == 0;
	}

	class HeaderHolder extends RecyclerView.ViewHolder {
		public final TextView title;
		public ImageView image;

		public HeaderHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.ivHeaderItem);
			// A click anywhere on the header row reaches the listener with adapter position 0.
			itemView.setOnClickListener(new HeaderClickListener(this, HomeAdapter.this, itemView));
			title = itemView.findViewById(R.id.title);
		}

		public static TextView getTitle(HeaderHolder headerHolder) {
			return headerHolder.title;
		}
	}

	class ItemHolder extends RecyclerView.ViewHolder {
		public final TextView title;
		public ImageView image;

		public ItemHolder(View itemView) {
			super(itemView);
			// Item clicks report the raw adapter position, which counts the header, so a listener
			// indexing items must subtract 1: a tap on position 3 means items[2].
			itemView.setOnClickListener(new ItemClickListener(this, HomeAdapter.this, itemView));
			image = itemView.findViewById(R.id.ivListItem);
			title = itemView.findViewById(R.id.title);
		}

		public static TextView getTitle(ItemHolder itemHolder) {
			return itemHolder.title;
		}
	}
	/**
	 * Static accessor that the separate click listener classes use to read the current listener.
	 */
	public static OnItemClickListener getListener(HomeAdapter homeAdapter) {
		return homeAdapter.listener;
	}
}
