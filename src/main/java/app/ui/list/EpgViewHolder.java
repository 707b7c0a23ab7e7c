/*
 * Caches a programme-guide row's child views so EpgAdapter skips repeated lookups.
 */
package app.ui.list;

import android.widget.ImageView;
import android.widget.TextView;

public class EpgViewHolder {
       public ImageView thumbnail;
       public TextView diffusionTime;
       public TextView title;
       public TextView synoptic;
}
