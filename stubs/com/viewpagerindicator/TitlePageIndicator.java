/* Stand-in for the ViewPagerIndicator library's TitlePageIndicator: only its saved state (not the real library). */
package com.viewpagerindicator;

import android.os.Parcel;
import android.os.Parcelable;

public class TitlePageIndicator {

    public static class SavedState extends IndicatorSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new app.indicator.TitlePageIndicatorStateCreator();

        public SavedState(Parcel in) {
            super(in);
        }
    }
}
