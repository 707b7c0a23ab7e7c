/* Stand-in for the ViewPagerIndicator library's TitlePageIndicator: only its saved state (not the real library). */
package com.viewpagerindicator;

import android.os.Parcel;

public class TitlePageIndicator {

    public static class SavedState extends IndicatorSavedState {
        public SavedState(Parcel in) {
            super(in);
        }
    }
}
