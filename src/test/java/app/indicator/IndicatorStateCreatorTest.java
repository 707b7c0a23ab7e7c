/*
 * Builds each of the four indicator saved states through its creator, then sends it through
 * Android's own Parcel path, and checks class, current page and array type.
 */
package app.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.IndicatorSavedState;
import com.viewpagerindicator.LinePageIndicator;
import com.viewpagerindicator.TitlePageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The four creators rebuild their indicator's saved state (the current page) from a parcel, on Android's parcel path too. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorStateCreatorTest {

    @Test
    public void creatorsRebuildSavedStates() {
        // The two arrays pair up by index: creators[n] must yield states[n].
        Parcelable.Creator<?>[] creators = {new CirclePageIndicatorStateCreator(), new LinePageIndicatorStateCreator(),
                new TitlePageIndicatorStateCreator(), new UnderlinePageIndicatorStateCreator()};
        Class<?>[] states = {CirclePageIndicator.SavedState.class, LinePageIndicator.SavedState.class,
                TitlePageIndicator.SavedState.class, UnderlinePageIndicator.SavedState.class};
        for (int n = 0; n < creators.length; n++) {
            Parcel parcel = Parcel.obtain();
            // The parcel holds the base View state first, then the page number, the layout each
            // creator reads.
            new View.BaseSavedState(View.BaseSavedState.EMPTY_STATE).writeToParcel(parcel, 0);
            // n + 2 gives each indicator its own page, 2 to 5, so a value left over from another
            // would show.
            parcel.writeInt(n + 2);
            parcel.setDataPosition(0);
            Parcelable saved = (Parcelable) creators[n].createFromParcel(parcel);
            parcel.recycle();
            // Android's own path: written under its class name, read back through that class's CREATOR.
            parcel = Parcel.obtain();
            parcel.writeParcelable(saved, 0);
            parcel.setDataPosition(0);
            // readParcelable finds the CREATOR by the class name writeParcelable stored, not
            // through the creator under test.
            IndicatorSavedState state = parcel.readParcelable(getClass().getClassLoader());
            parcel.recycle();
            assertSame(states[n], state.getClass());
            assertEquals(n + 2, state.currentPage);
            // newArray must return an array typed to the same saved state class.
            assertSame(states[n], creators[n].newArray(2).getClass().getComponentType());
        }
    }
}
