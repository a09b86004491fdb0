/*
 * Helper that opens the phone dialer with a given number.
 */
package com.example.zheng.great.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CommonUtils {
    public static void callPhone(Context context, String number) {
        // ACTION_DIAL only prefills the dialer, so placing the call is left to the user.
        Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        context.startActivity(it);
    }
}
