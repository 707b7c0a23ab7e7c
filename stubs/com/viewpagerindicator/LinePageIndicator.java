/* Stand-in for the ViewPagerIndicator library's LinePageIndicator: only its saved state (not the real library). */
package com.viewpagerindicator;

import android.os.Parcel;

public class LinePageIndicator {

    public static class SavedState extends IndicatorSavedState {
        public SavedState(Parcel in) {
            super(in);
        }
    }
}
