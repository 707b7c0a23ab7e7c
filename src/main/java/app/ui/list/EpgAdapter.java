/*
 * Renders a ListView of programme-guide entries, one row per EpgItem in the supplied list, showing
 * the title, synopsis, start time and an on-air indicator. getView reuses rows through an
 * EpgViewHolder kept in the view's tag, and inflates and styles a new row only when no recycled
 * view is passed in. The row count follows the list's size at the moment it is asked for.
 */
package app.ui.list;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.EpgItem;

import com.summview.android.bet.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class EpgAdapter extends BaseAdapter {

    public Activity activity = null;
    public ArrayList<EpgItem> items = null;

    public EpgAdapter(Activity activity, ArrayList<EpgItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Recycled rows keep the typefaces set when they were inflated, so that path only resets the
     * text. The indicator image and time colour are set on every call, so a reused row never
     * carries the previous item's on-air look.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EpgViewHolder holder;

        // get the datas from our array at position
        EpgItem item = items.get(position);

        final String title = item.getTitle();
        final String synopsis = item.getSynopsis();
        // Uses the default time zone; a start time of 20:05 local time formats as "20:05", with
        // hours on the 24-hour clock.
        final Calendar diffusionTime = Calendar.getInstance();
        diffusionTime.setTimeInMillis(item.getStartTime());
        final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate( R.layout.item_epg_listview, null);
            // Both fonts are loaded from assets once for each newly inflated row, not on every
            // bind.
            Typeface tfTitle = Typeface.createFromAsset(activity.getApplication().getAssets(), "fonts/Colo_Pro_Black.otf");
            Typeface tfSynopsis = Typeface.createFromAsset(activity.getApplication().getAssets(), "fonts/Arial_Rounded_MT_Bold.TTF");
            holder = new EpgViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.thumbnail = convertView.findViewById(R.id.thumbnail);
            holder.diffusionTime = convertView.findViewById(R.id.diffusion_time);
	        // The font held in tfTitle is applied to the start-time text, not to the title view.
	        holder.diffusionTime.setTypeface(tfTitle);
            holder.synoptic = convertView.findViewById(R.id.synoptic);
            holder.synoptic.setTypeface(tfSynopsis);

            holder.synoptic.setText(synopsis);
            holder.title.setText(title);
            holder.diffusionTime.setText(formatter.format(diffusionTime.getTime()));
            convertView.setTag(holder);

        } else {
            holder = (EpgViewHolder) convertView.getTag();
            holder.title.setText(title);
            holder.synoptic.setText(synopsis);
            holder.diffusionTime.setText(formatter.format(diffusionTime.getTime()));
        }

        // Setting the indicator image view
        ImageView indicator = convertView.findViewById(R.id.indicator_show);
        // On-air items get the EPG title colour and the selected indicator; all other items fall
        // back to white text and the plain indicator.
        if (item.isOnAir()) {
            holder.diffusionTime.setTextColor(convertView.getResources().getColor(R.color.colorEpgTitle));
            indicator.setImageResource(R.drawable.indicator_selected);
        } else {
            holder.diffusionTime.setTextColor(Color.WHITE);
            indicator.setImageResource(R.drawable.indicator);
        }

        return convertView;

    }
}
