/* Stand-in for the ViewPagerIndicator library's LinePageIndicator: only its saved state (not the real library). */
package com.viewpagerindicator;

import android.os.Parcel;
import android.os.Parcelable;

public class LinePageIndicator {

    public static class SavedState extends IndicatorSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new app.indicator.LinePageIndicatorStateCreator();

        public SavedState(Parcel in) {
            super(in);
        }
    }
}
