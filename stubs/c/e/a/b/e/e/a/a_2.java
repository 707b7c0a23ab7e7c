/* Stand-in for the Play services parcel field reader that c.e.b.f.i calls (not the real library). */
package c.e.a.b.e.e.a;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Parcel format read here:
 * - object header: one int, the size in bytes of all fields that follow it;
 * - each field: one header int, field id in the low 16 bits and payload size in bytes in the
 *   high 16 bits, then the payload;
 * - a Bundle payload is what Parcel.writeBundle writes.
 * A writer puts a placeholder int, writes the payload, then sets the int to the number of bytes
 * written after it (dataPosition() difference).
 */
public class a_2 {

    /** Reads the object header; returns the position where the object ends. */
    public static int b(Parcel parcel) {
        int size = parcel.readInt();
        return parcel.dataPosition() + size;
    }

    /** Reads a field header. */
    public static int a(Parcel parcel) {
        return parcel.readInt();
    }

    /** The field id of a header. */
    public static int a(int header) {
        return header & 0xFFFF;
    }

    /** The payload size of a header. */
    private static int size(int header) {
        return header >>> 16;
    }

    /** Skips a field's payload. */
    public static void D(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + size(header));
    }

    /** Reads a Bundle payload. */
    public static Bundle f(Parcel parcel, int header) {
        int end = parcel.dataPosition() + size(header);
        Bundle bundle = parcel.readBundle();
        parcel.setDataPosition(end);
        return bundle;
    }

    /** Checks that reading stopped exactly at the object's end. */
    public static void q(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Parcel position " + parcel.dataPosition() + " is not the object end " + end);
        }
    }
}
