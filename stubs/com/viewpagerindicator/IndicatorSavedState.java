/* Stand-in for the ViewPagerIndicator library: the saved state its indicators share (not the real library). */
package com.viewpagerindicator;

import android.os.Parcel;
import android.view.View;

public class IndicatorSavedState extends View.BaseSavedState {
    public int currentPage;

    /**
     * The library's SavedState also has a superState constructor; these are built only from a
     * Parcel.
     */
    public IndicatorSavedState(Parcel in) {
        super(in);
        currentPage = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(currentPage);
    }
}
