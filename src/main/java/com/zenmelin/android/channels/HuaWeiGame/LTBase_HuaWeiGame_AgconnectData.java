/*
 * getAppinfo must run before the getters give anything but null; it fills both fields from the
 * JSON's "client" object, and toString prints both.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * The app's AppGallery Connect settings, read from agconnect-services.json in the host activity's
 * assets. Only the client id and secret are kept; they stay null when the file cannot be read.
 */
public class LTBase_HuaWeiGame_AgconnectData {
    private static final String AGCONNECT_FILE = "agconnect-services.json";
    private String clientId;
    private String clientSecret;

    public void getAppinfo() {
        // Needs the collector's activity set; a missing activity, file or key throws inside the
        // try and is only logged.
        try (InputStream in = LTBaseDataCollector.getInstance().getmActivity().getAssets().open(AGCONNECT_FILE)) {
            // With "\\A" as delimiter Scanner.next returns the whole stream as one token; an empty
            // file throws NoSuchElementException, which is caught as well.
            JSONObject client = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("client");
            // Fields are not cleared first, so if client_secret is missing after client_id was
            // read, clientId is updated while clientSecret keeps any earlier value.
            clientId = client.getString("client_id");
            clientSecret = client.getString("client_secret");
        } catch (Exception e) {
            Logs.e("LTBaseSDKLog", " getAppinfo failed: " + e.getMessage());
        }
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    @Override
    public String toString() {
        return "LTBase_HuaWeiGame_AgconnectData{clientId=" + clientId + ", clientSecret=" + clientSecret + "}";
    }
}
