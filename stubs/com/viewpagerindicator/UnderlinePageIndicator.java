/* Stand-in for the ViewPagerIndicator library's UnderlinePageIndicator: only its saved state (not the real library). */
package com.viewpagerindicator;

import android.os.Parcel;
import android.os.Parcelable;

public class UnderlinePageIndicator {

    public static class SavedState extends IndicatorSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new app.indicator.UnderlinePageIndicatorStateCreator();

        public SavedState(Parcel in) {
            super(in);
        }
    }
}
