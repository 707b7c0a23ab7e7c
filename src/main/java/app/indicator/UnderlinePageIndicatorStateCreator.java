/*
 * Acts as the Parcelable creator for UnderlinePageIndicator.SavedState. Each createFromParcel call
 * builds a new state from the Parcel, and newArray returns an array of the given size filled with
 * nulls.
 */
package app.indicator;

import android.os.Parcel;
import android.os.Parcelable;

import com.viewpagerindicator.UnderlinePageIndicator;

public final class UnderlinePageIndicatorStateCreator implements Parcelable.Creator<UnderlinePageIndicator.SavedState> {
    public UnderlinePageIndicatorStateCreator() {
    }

    @Override
    public UnderlinePageIndicator.SavedState createFromParcel(Parcel in) {
        return new UnderlinePageIndicator.SavedState(in);
    }

    @Override
    public UnderlinePageIndicator.SavedState[] newArray(int size) {
        return new UnderlinePageIndicator.SavedState[size];
    }
}
