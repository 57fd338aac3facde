// Stand-in for the host SDK's HTTP client: POSTs the params as the body with the given headers and
// returns the reply body, or null when the request fails. Setting: the system property
// "lthttp.<url>" sends a request for <url> to the property's value instead (a local server).
package com.zenmelin.sdk.utils.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class LTHttpGoHttp {
    public LTHttpGoHttp(Context context) {
    }

    /** The host's two flags and retry count are taken as given: this stand-in always POSTs once. */
    public String Get_HttpString(String url, String params, boolean isGet, boolean isPost, Map<String, String> headers, int retry) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("lthttp." + url, url)).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        try (OutputStream out = conn.getOutputStream()) {
            out.write(params.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
