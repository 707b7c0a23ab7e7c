/*
 * Lays out a grid whose first cell is a header showing items 0, 1 and 2 together, followed by one
 * cell per remaining item, so the cell count is items.size() - 2. Cell widths are computed from
 * the screen height when holders are created. Binding loads images with Glide and styles titles
 * through highlightTitle. Clicks from both holder types reach the shared listener with an index
 * into items rather than a raw adapter position.
 */
package app.ui.list;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.QuoteSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.summview.android.bet.R;
import com.summview.smv_lib.model.SMV_Item;

import java.util.List;

public class MainAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerView.OnItemTouchListener {
	public final SMV_Item featuredItem;
	public final List<SMV_Item> items;
	public final Activity activity;


	public interface OnItemClickListener
	{
		void onItemClick(View view, int position);
	}

	/**
	 * Read at click time through getListener; while it is null, taps on any cell do nothing.
	 */
	public OnItemClickListener listener;

	public MainAdapter(SMV_Item featuredItem, List<SMV_Item> items, Activity activity) {
		this.featuredItem = featuredItem;
		this.items = items;
		this.activity = activity;
	}

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	@Override
	public int getItemViewType(int position) {
		// Only position 0 is the header cell; every later position is an item cell.
		if(isHeader(position))
			return TYPE_HEADER;
		return TYPE_ITEM;
	}
	@Override
	public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) { }

	@Override
	public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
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
		if(viewType == TYPE_ITEM)
		{
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_main_item, parent, false);
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// With a screen height of 1920: 1920 × 0.283 = 543.36, cast to 543 before multiplying,
			// then 543 × 720 / 400 = 977 after integer division.
			double percentage = 0.283;
			// item width follows the screen height, scaled to a 720:400 ratio
			int width = (int) (metrics.heightPixels * percentage) * 720 / 400;
			// The cast assumes the inflated view's params are GridLayoutManager.LayoutParams; the computed
			// width replaces the one from the layout.
			GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) v.getLayoutParams();
			layoutParams.width = width;
			v.setLayoutParams(layoutParams);

			return new ItemHolder(v);
		}
		else if(viewType == TYPE_HEADER)
		{
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_header_item, parent, false);
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) v.getLayoutParams();
			// Here the whole product stays a double until the cast, so a height of 1920 gives 1920
			// × 0.6 × 720 / 400 = 2073.6, cast to 2073, a little over twice an item cell's width.
			layoutParams.width = (int) (metrics.heightPixels * 0.6 * 720 / 400);
			v.setLayoutParams(layoutParams);
			return new HeaderHolder(v);
		}
		// Reached only for a view type other than 0 or 1, which getItemViewType never returns.
		throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure you're using types correctly");
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Cell position p binds items[p + 2]: cell 1 shows items[3], and the last cell,
		// items.size() - 3, shows the final item.
		if (holder instanceof ItemHolder) {
			ItemHolder VHitem = (ItemHolder) holder;
			// the first three items are shown in the header
			SMV_Item item = items.get(position + 2);
			Glide.with(activity).load(item.getImageUrl()).into(VHitem.image);

			SpannableString styledTitle = highlightTitle(item.getTitle());
			ItemHolder.getTitle(VHitem).setText(styledTitle);

		} else if (holder instanceof HeaderHolder) {
			// The header reads indexes 0 to 2 directly, so binding it needs at least three items
			// in the list.
			SMV_Item item = items.get(0);
			SMV_Item leftItem = items.get(1);
			SMV_Item rightItem = items.get(2);

			bindHeader((HeaderHolder) holder, item, leftItem, rightItem);
		}
	}
		/**
		 * Static accessor that the holders' click lambdas use to read the current listener at tap
		 * time.
		 */
		public static OnItemClickListener getListener(MainAdapter mainAdapter) {
			return mainAdapter.listener;
		}

	/**
	 * Loads the three images into the main, left and right image views, and sets the three
	 * captions, each passed through highlightTitle so all header text shares the item cells'
	 * styling.
	 */
	public final void bindHeader(HeaderHolder holder, SMV_Item item, SMV_Item leftItem, SMV_Item rightItem) {
		Glide.with(activity).load(item.getImageUrl()).into(holder.image);
		Glide.with(activity).load(leftItem.getImageUrl()).into(holder.leftImage);
		Glide.with(activity).load(rightItem.getImageUrl()).into(holder.rightImage);
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int leftSide = (int) ((metrics.heightPixels * 0.66)) * 720 / 400;
		int rightSide = (int) ((metrics.heightPixels * 0.33)) * 720 / 400;

		SpannableString mainTitle = highlightTitle(item.getTitle());
		SpannableString leftTitle = highlightTitle(leftItem.getTitle());
		SpannableString rightTitle = highlightTitle(rightItem.getTitle());
		HeaderHolder.getTitle(holder).setText(mainTitle);
		HeaderHolder.getLeftItemText(holder).setText(leftTitle);
		HeaderHolder.getRightItemText(holder).setText(rightTitle);
	}

	/**
	 * Pads the title with one space on each side and uppercases it, then spans the whole padded
	 * length with a white background and a transparent quote stripe: "news" becomes " NEWS ", with
	 * both spans covering 0 to 6.
	 */
	public final SpannableString highlightTitle(String title) {
		title = " "+title+" ";
		SpannableString highlighted=  new SpannableString(title.toUpperCase());
		highlighted.setSpan(new BackgroundColorSpan(Color.WHITE), 0, title.length(), 0);
		highlighted.setSpan(new QuoteSpan(Color.TRANSPARENT), 0, title.length(), 0);
		return highlighted;
	}

	// one header row shows the first three items
	@Override
	public int getItemCount() {
		// With exactly three items the grid holds only the header; with two it holds no cells at
		// all.
		return items.size() - 2;
	}

	/**
	 * Only position 0 counts as the header.
	 */
	public final boolean isHeader(int position) {
		return position == 0;
	}

	/**
	 * Holds the header's main image and title plus a left and a right side image with their
	 * captions; each of the three images has its own click handler rather than one on the whole
	 * row.
	 */
	class HeaderHolder extends RecyclerView.ViewHolder {
		public final TextView title;
		public TextView leftText;
		public TextView rightText;
		public ImageView image;
		public ImageView leftImage;
		public ImageView rightImage;

		public HeaderHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.ivHeaderItem);
			// The main image reports getAdapterPosition() unchanged, while the left and right images add 1 and 2,
			// lining up with the header's items 1 and 2.
			image.setOnClickListener(view -> {
				if (getListener(MainAdapter.this) != null)
					getListener(MainAdapter.this).onItemClick(itemView, this.getAdapterPosition());
			});
			title = itemView.findViewById(R.id.titleHeader);
			leftImage = itemView.findViewById(R.id.iv1);
			rightImage = itemView.findViewById(R.id.iv2);
			leftText = itemView.findViewById(R.id.tvItem1);
			rightText = itemView.findViewById(R.id.tvItem2);
			leftImage.setOnClickListener(view -> {
				if (getListener(MainAdapter.this) != null)
					getListener(MainAdapter.this).onItemClick(itemView, this.getAdapterPosition() + 1);
			});
			rightImage.setOnClickListener(view -> {
				if (getListener(MainAdapter.this) != null)
					getListener(MainAdapter.this).onItemClick(itemView, this.getAdapterPosition() + 2);
			});
		}

		/**
		 * Static accessors through which bindHeader reaches the caption views.
		 */
		public static TextView getLeftItemText(HeaderHolder VHheader) {
			return VHheader.leftText;
		}

		public static TextView getRightItemText(HeaderHolder VHheader) {
			return VHheader.rightText;
		}

		public static TextView getTitle(HeaderHolder VHheader) {
			return VHheader.title;
		}
	}

	/**
	 * Holds one item cell's image and title; a click anywhere on the cell is forwarded, not just a
	 * click on the image.
	 */
	class ItemHolder extends RecyclerView.ViewHolder {
		public final TextView title;
		public ImageView image;

		public ItemHolder(View itemView) {
			super(itemView);
			// Adds 2 to getAdapterPosition(), the same offset used when binding rows, so the reported number lines
			// up with the item index.
			itemView.setOnClickListener(view -> {
				if (getListener(MainAdapter.this) != null)
					getListener(MainAdapter.this).onItemClick(view, this.getAdapterPosition() + 2);
			});
			image = itemView.findViewById(R.id.ivListItem);
			title = itemView.findViewById(R.id.title);
		}

		public static TextView getTitle(ItemHolder VHitem) {
			return VHitem.title;
		}
	}
}
