/*
 * Blocking HTTP helpers built on HttpURLConnection. sendQuery POSTs a form body and reads the
 * reply as UTF-8 text, and returnBitMap GETs a URL and decodes it as an image. Both turn any
 * IOException or non-200 status into an empty result instead of throwing. Each call opens its own
 * connection and disconnects it in finally. Callers must stay off the main thread, where Android
 * refuses network access.
 */
package com.pelravan.user.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP calls made on a worker thread (blocking), and the host that relative image paths
 * from the server are joined to.
 */
public class NetUtil {
    private static final String TAG = "NetUtil";
    /**
     * Both timeouts are in milliseconds and apply to both requests.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 15000;

    /** Prefix for the relative image paths the server returns. */
    public static String urlHead = "https://images.example/";

    /**
     * POSTs the form-encoded query (e.g. "action=eat_category") to url and returns the response
     * body, or "" when the request fails or the server answers with an error status.
     */
    public static String sendQuery(String url, String query) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = query.getBytes(StandardCharsets.UTF_8);
            // Declaring the exact byte length streams the body without buffering it and sets
            // Content-Length. The count is in UTF-8 bytes, not chars, so one Chinese character
            // counts as 3.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                // Closing the stream ends the request body before the status is read.
                out.close();
            }
            // Any status but 200, including other 2xx codes, gives "", the same as a network
            // failure, so callers cannot tell the two apart.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = connection.getInputStream();
            try {
                // Reads the whole body before decoding it, so a multi-byte character split across
                // chunks still decodes correctly.
                return new String(readAll(in), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "sendQuery " + url, e);
            // The failure is logged and swallowed; the empty string is the caller's only signal.
            return "";
        } finally {
            // connection is still null when the URL is malformed (MalformedURLException is an
            // IOException), hence the check.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Downloads the image at url; null when it cannot be fetched or decoded.
     */
    public static Bitmap returnBitMap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoInput(true);
            // getResponseCode sends the request as a GET, the default method, and waits for the
            // status line.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, so null also covers a body
                // that is not an image.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "returnBitMap " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static void showToast(String msg, Context context) {
        // A null context shows nothing and raises no error.
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        // Reads chunks of up to 4096 bytes until read returns -1 at end of stream; a read may
        // return fewer bytes than that.
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
