/* Stand-in for the ViewPagerIndicator library's UnderlinePageIndicator: only its saved state (not the real library). */
package com.viewpagerindicator;

import android.os.Parcel;

public class UnderlinePageIndicator {

    public static class SavedState extends IndicatorSavedState {
        public SavedState(Parcel in) {
            super(in);
        }
    }
}
