package com.example.zheng.great.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for showing server HTML and uploading pictures.
 */
public class Utils {

    /**
     * Wraps an HTML fragment from the server into a page for a WebView: scaled to the screen
     * width, with pictures no wider than the screen.
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;} body{word-wrap:break-word;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /** The bitmap as JPEG, Base64-encoded (no line breaks), for a form field. */
    public static String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
