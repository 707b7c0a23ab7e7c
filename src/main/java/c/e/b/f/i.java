package c.e.b.f;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.messaging.RemoteMessage;

import c.e.a.b.e.e.a.a_2;

public final class i implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new RemoteMessage[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = a_2.b(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = a_2.a(parcel);
            // Only a header whose a_2.a value is 2 sets the bundle; all others go to a_2.D. If
            // none is 2, RemoteMessage gets a null bundle.
            if (a_2.a(readFieldHeader) != 2) {
                a_2.D(parcel, readFieldHeader);
            } else {
                bundle = a_2.f(parcel, readFieldHeader);
            }
        }
        a_2.q(parcel, validateObjectHeader);
        return new RemoteMessage(bundle);
    }
}
