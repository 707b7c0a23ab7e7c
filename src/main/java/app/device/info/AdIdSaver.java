/*
 * Takes the advertising ID string, adds it under "gaid_idfsa" to the device JSON built by
 * DeviceInfo.collectDeviceInfo, and persists it through the shared preferences editor. It then
 * hands the completed JSON to the caller's callback.
 */
package app.device.info;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdIdSaver implements DeviceInfo.StringCallback {
    public final JSONObject json;

    public final SharedPreferences.Editor editor;
    public final DeviceInfo.JsonCallback callback;

    public AdIdSaver(JSONObject json, SharedPreferences.Editor editor, DeviceInfo.JsonCallback callback) {
        this.json = json;
        this.editor = editor;
        this.callback = callback;
    }

    @Override
    public void onResult(String adId) {
        try {
            this.json.put("gaid_idfsa", adId);
            this.editor.putString("gaid_idfsa", this.json.getString("gaid_idfsa"));
            this.editor.apply();

            // The callback runs only after the ID is written, so it sees the full JSON; a
            // JSONException skips it.
            this.callback.onResult(this.json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
