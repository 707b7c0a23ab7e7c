/*
 * Looks up the device's advertising ID on a background thread and passes the result to a string
 * callback. doInBackground asks the Play Services advertising ID client, using the context that
 * DeviceInfo stored, and onPostExecute hands the resulting string to the listener. Failures come
 * back as text rather than being thrown.
 */
package app.device.info;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdIdFetcher extends AsyncTask<Void, Void, String> {
    public final DeviceInfo.StringCallback listener;

    public AdIdFetcher(DeviceInfo.StringCallback listener) {
        this.listener = listener;
    }

    @Override
    public String doInBackground(Void... voids) {
        // Stays null when any of the three checked exceptions is caught, and the second try block
        // relies on that.
        AdvertisingIdClient.Info advertisingIdInfo = null;

        // Each catch appends the exception's simple name to this prefix, so an IOException yields
        // "error: IOException".
        String adId = "error: ";
        try {
            advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(DeviceInfo.getAppContext());
        } catch (GooglePlayServicesNotAvailableException e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(adId);
            stringBuilder.append("GooglePlayServicesNotAvailableException");
            adId = stringBuilder.toString();
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(adId);
            stringBuilder.append("GooglePlayServicesRepairableException");
            adId = stringBuilder.toString();
            e.printStackTrace();
        } catch (IOException e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(adId);
            stringBuilder.append("IOException");
            adId = stringBuilder.toString();
            e.printStackTrace();
        }
        // without advertising id info the error message is returned
        try {
            return advertisingIdInfo.getId();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return adId;
        }
    }

    @Override
    public void onPostExecute(String adId) {
        // AsyncTask calls this on the UI thread, passing either the ID or the error text.
        this.listener.onResult(adId);
    }
}
