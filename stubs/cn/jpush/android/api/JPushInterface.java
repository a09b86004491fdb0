// Stand-in for the JPush push service client: there is no push service here, so its calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void stopPush(Context context) {
    }
}
