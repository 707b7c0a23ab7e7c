/*
 * Acts as the Parcelable creator for CirclePageIndicator.SavedState. It rebuilds the saved state
 * from a Parcel through its Parcel constructor and allocates typed arrays of the requested size.
 */
package app.indicator;

import android.os.Parcel;
import android.os.Parcelable;

import com.viewpagerindicator.CirclePageIndicator;

public final class CirclePageIndicatorStateCreator implements Parcelable.Creator<CirclePageIndicator.SavedState> {
    public CirclePageIndicatorStateCreator() {
    }

    @Override
    public CirclePageIndicator.SavedState createFromParcel(Parcel in) {
        return new CirclePageIndicator.SavedState(in);
    }

    @Override
    public CirclePageIndicator.SavedState[] newArray(int size) {
        return new CirclePageIndicator.SavedState[size];
    }
}
