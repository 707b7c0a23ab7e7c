/*
 * Acts as the Parcelable creator for LinePageIndicator.SavedState. Each createFromParcel call
 * builds a new state from the Parcel, and newArray returns an array of the given size filled with
 * nulls.
 */
package app.indicator;

import android.os.Parcel;
import android.os.Parcelable;

import com.viewpagerindicator.LinePageIndicator;

/**
 * The type Linepage indicator state creator.
 */
public final class LinePageIndicatorStateCreator implements Parcelable.Creator<LinePageIndicator.SavedState> {
    public LinePageIndicatorStateCreator() {
    }

    @Override
    public LinePageIndicator.SavedState createFromParcel(Parcel in) {
        return new LinePageIndicator.SavedState(in);
    }

    @Override
    public LinePageIndicator.SavedState[] newArray(int size) {
        return new LinePageIndicator.SavedState[size];
    }
}
