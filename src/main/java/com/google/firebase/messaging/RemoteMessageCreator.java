/*
 * Rebuilds a RemoteMessage from a Parcel in the safe-parcel layout, where each field carries a
 * header with its id and size.
 */
package com.google.firebase.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RemoteMessageCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // Typed as RemoteMessage so the framework can store unparcelled messages in it.
        return new RemoteMessage[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the offset where this object's data ends; the loop reads field headers until the
        // position reaches that offset.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = SafeParcelReader.readHeader(parcel);
            // Only a header whose field id is 2 sets the bundle; all others are skipped. If none
            // is 2, RemoteMessage gets a null bundle.
            if (SafeParcelReader.getFieldId(readFieldHeader) != 2) {
                SafeParcelReader.skipUnknownField(parcel, readFieldHeader);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, readFieldHeader);
            }
        }
        // Checks that reading stopped exactly at that offset, so a parcel of the wrong length
        // fails here.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new RemoteMessage(bundle);
    }
}
