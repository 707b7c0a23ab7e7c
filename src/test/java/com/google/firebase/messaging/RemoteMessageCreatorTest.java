/*
 * Writes parcels by hand in the safe-parcelable layout. Each field is an int header with the field
 * id in its low 16 bits and the payload size in its high 16 bits, followed by the payload. The
 * whole message sits inside an object header that has its own size. RemoteMessageCreator must read
 * the bundle of field 2 and skip the other fields by their sizes. It must also stop at the
 * object's end, which is checked by reading the int written after it.
 */
package com.google.firebase.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;


import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push message creator: the bundle of field 2, other fields skipped, reading stops at the object's end. */
@RunWith(RobolectricTestRunner.class)
public class RemoteMessageCreatorTest {
    /** The field id that marks a safe-parcelable object's header. */
    static final int OBJECT_HEADER = 0x4F45;

    /** A placeholder int, the payload, then the int set to the field id with the payload size above it. */
    static void sized(Parcel parcel, int id, Runnable payload) {
        // Trace: the header is at 0 and a 12-byte payload ends at 16, so the size is 16 - 0 - 4 =
        // 12 and the header becomes id | 12 << 16. Shift binds tighter than |, which puts the size
        // in the high half. A payload of 65536 bytes or more would not fit there.
        int header = parcel.dataPosition();
        parcel.writeInt(0);
        payload.run();
        int end = parcel.dataPosition();
        parcel.setDataPosition(header);
        parcel.writeInt(id | (end - header - 4) << 16);
        // Moving back to the end lets later writes follow the payload instead of overwriting it.
        parcel.setDataPosition(end);
    }

    static RemoteMessage read(Consumer<Parcel> fields) {
        Parcel parcel = Parcel.obtain();
        sized(parcel, OBJECT_HEADER, () -> fields.accept(parcel));
        parcel.writeInt(99); // what follows the message
        parcel.setDataPosition(0);
        RemoteMessage message = (RemoteMessage) new RemoteMessageCreator().createFromParcel(parcel);
        // Reading 99 here proves the creator consumed exactly the object's bytes.
        assertEquals(99, parcel.readInt());
        parcel.recycle();
        return message;
    }

    @Test
    public void bundleOfFieldTwoOthersSkipped() {
        Bundle data = new Bundle();
        data.putString("message", "New episode");
        RemoteMessage message = read(parcel -> {
            sized(parcel, 1, () -> parcel.writeString("sender"));
            sized(parcel, 2, () -> parcel.writeBundle(data));
            sized(parcel, 3, () -> parcel.writeLong(7L));
        });
        assertEquals("New episode", message.bundle.getString("message"));
        // Without field 2, the bundle stays null.
        assertNull(read(parcel -> sized(parcel, 1, () -> parcel.writeString("sender"))).bundle);
        // newArray returns an array of the requested length.
        assertEquals(3, new RemoteMessageCreator().newArray(3).length);
    }
}
