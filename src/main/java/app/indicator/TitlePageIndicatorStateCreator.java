package app.indicator;

import android.os.Parcel;
import android.os.Parcelable;

import com.viewpagerindicator.TitlePageIndicator;

/**
 * The type Title page indicator state creator.
 */
public final class TitlePageIndicatorStateCreator implements Parcelable.Creator<TitlePageIndicator.SavedState> {
    public TitlePageIndicatorStateCreator() {
    }

    /**
     * Create from parcel title page indicator . saved state.
     *
     * @param in the in
     * @return the title page indicator . saved state
     */
    @Override
    public TitlePageIndicator.SavedState createFromParcel(Parcel in) {
        // Adds no checks or defaults; reading order is fixed by SavedState's parcel constructor.
        return new TitlePageIndicator.SavedState(in);
    }

    /**
     * New array title page indicator . saved state [ ].
     *
     * @param size the size
     * @return the title page indicator . saved state [ ]
     */
    @Override
    public TitlePageIndicator.SavedState[] newArray(int size) {
        // Array elements all start as null.
        return new TitlePageIndicator.SavedState[size];
    }
}
