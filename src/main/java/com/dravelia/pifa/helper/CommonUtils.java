/*
 * Stateless static helpers shared across the app. loadLink decides where a followed link opens by
 * comparing its host with the API base host. buildDataJson and buildMethodJson produce the same
 * method-and-params shape: the first by plain string splicing, the second through JSONObject with
 * escaping. getCacheSize sums file lengths recursively through folderSize.
 */
package com.dravelia.pifa.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dravelia.pifa.config.ApiUrls;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Small helpers: request time stamps, dp to px, the JSON of app -> page calls
 * ({"method":..,"params":..}), the request sign digest and the size of the image cache.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static String formatDate(Date date) {
        // A new formatter is made on each call, since a shared SimpleDateFormat must not be used
        // from several threads at once.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /**
     * A link followed in a page's WebView, which carries the dpjs bridge: the app's own pages load
     * there, other http(s) links open in the browser.
     */
    public static void loadLink(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Only an exact host match loads in place, so a sub-domain of the base host goes to the
        // browser. A link with any other scheme, such as tel, neither loads nor opens.
        if (Uri.parse(ApiUrls.pifaBaseUrl).getHost().equals(uri.getHost()))
            view.loadUrl(url);
        else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * {"method":"<method>","params":{"k":"v",...}} spliced as it is: values must already be
     * escaped by the caller (getStorageItem does it). A null map gives empty params.
     */
    public static String buildDataJson(String method, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"method\":\"").append(method).append("\",\"params\":{");
        if (params != null) {
            boolean first = true;
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (!first) sb.append(",");
                first = false;
                // A null value is written as the text null inside the quotes.
                sb.append("\"").append(e.getKey()).append("\":\"").append(e.getValue()).append("\"");
            }
        }
        // For example, method m with the single entry a=b gives {"method":"m","params":{"a":"b"}}.
        return sb.append("}}").toString();
    }

    /** {"method":"<method>","params":{...}} with the values JSON-escaped. */
    public static String buildMethodJson(String method, Map<String, String> params) {
        JSONObject json = new JSONObject();
        try {
            json.put("method", method);
            JSONObject p = new JSONObject();
            if (params != null)
                for (Map.Entry<String, String> e : params.entrySet())
                    p.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            json.put("params", p);
        } catch (Exception e) {
            // put with a String key never fails
        }
        return json.toString();
    }

    /** Lowercase hex MD5 of the UTF-8 bytes. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // Masking with 0xff keeps a negative byte from printing as ffffffxx; each byte gives
            // two hex digits, so the result has 32 characters.
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Size of the external cache folder: "0" when empty, else e.g. "12.3Kb", "1.2Mb". */
    public static String getCacheSize(Context context) throws Exception {
        long size = folderSize(context.getExternalCacheDir());
        // For example, 12,600 bytes is 12.3 KB and shows as 12.3Kb, while 5,000,000 bytes is
        // 4882.8 KB and so shows as 4.8Mb.
        if (size == 0) return "0";
        double kb = size / 1024.0;
        if (kb < 1024) return String.format(Locale.US, "%.1fKb", kb);
        double mb = kb / 1024.0;
        if (mb < 1024) return String.format(Locale.US, "%.1fMb", mb);
        return String.format(Locale.US, "%.1fGb", mb / 1024.0);
    }

    private static long folderSize(File file) {
        // A missing folder counts as 0, and so does a null cache dir, which getExternalCacheDir
        // returns when external storage is not available.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null when a folder cannot be read, and that folder is counted as empty.
        if (files != null) for (File f : files) size += folderSize(f);
        return size;
    }
}
