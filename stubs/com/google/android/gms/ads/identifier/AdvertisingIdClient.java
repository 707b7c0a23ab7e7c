/* Stand-in for the Play services advertising-id client: answers as a device without Google Play services (not the real library). */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import c.e.a.b.e.e_2;
import c.e.a.b.e.f_2;

import java.io.IOException;

public class AdvertisingIdClient {

    /** There are no Play services here, so there is never an id to give. */
    public static Info getAdvertisingIdInfo(Context context) throws IOException, e_2, f_2 {
        throw new e_2();
    }

    public static class Info {
        public final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
