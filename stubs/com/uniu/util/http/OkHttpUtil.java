// Stand-in for the Uniu SDK host: its HTTP helper. doPost sends the map as form fields off the main thread
// and reports on that thread; a connection that gets no answer fails with status code 0.
package com.uniu.util.http;

import android.content.Context;

import com.uniu.util.listener.HandleResultListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class OkHttpUtil {
    private static final OkHttpUtil instance = new OkHttpUtil();

    public static OkHttpUtil getInstance() {
        return instance;
    }

    public void doPost(Context context, String url, Map<String, Object> params, HandleResultListener listener) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        new Thread(() -> {
            listener.onStart();
            int status = 0;
            String body;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                status = connection.getResponseCode();
                InputStream in = status < 300 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (in != null) {
                    in.transferTo(bytes);
                }
                body = bytes.toString(StandardCharsets.UTF_8);
            } catch (Exception e) {
                body = e.toString();
            }
            if (status >= 200 && status < 300) {
                listener.onSuccess(body);
            } else {
                listener.onFailure(status, body);
            }
            listener.onFinish();
        }).start();
    }
}
