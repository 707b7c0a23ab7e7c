/* Stand-in for the ViewPagerIndicator library's CirclePageIndicator: only its saved state (not the real library). */
package com.viewpagerindicator;

import android.os.Parcel;
import android.os.Parcelable;

public class CirclePageIndicator {

    public static class SavedState extends IndicatorSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new app.indicator.CirclePageIndicatorStateCreator();

        public SavedState(Parcel in) {
            super(in);
        }
    }
}
