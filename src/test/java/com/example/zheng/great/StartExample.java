/*
 * Launches the app's launcher activity under Robolectric and prints an indented tree of its
 * visible views that carry an app resource id or text. SoLoader is put in test mode once before
 * the class, then the test gives the package a signing certificate, resolves the launcher class
 * from the package manager's launch intent, brings the activity up and walks its decor view
 * recursively.
 */
package com.example.zheng.great;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the README's start command (not part of the test run): Robolectric creates
 * the application from the manifest; this launches the launcher activity and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /** Robolectric's application has no native library folder for Fresco's SoLoader: it looks for none. */
    @BeforeClass
    public static void noNativeLibraries() {
        SoLoader.setInTestMode();
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Done before the activity is built, so the package already has a certificate when the
        // launcher screen reads its signatures.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("30")};
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() makes the window visible, so the decor view tree that print walks is the one a
        // user would see.
        Activity screen = Robolectric.buildActivity(type, launch).setup().visible().get();
        System.out.println("Application " + app.getClass().getName() + ", launcher " + type.getName() + " shows:");
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View v, String indent) {
        // A view that is invisible or gone is skipped with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // App resource ids carry package byte 0x7f, so 0x7f0a0012 >>> 24 is 0x7f and gets "
        // #name"; framework ids (0x01...) and NO_ID (-1, not > 0) get none.
        String name = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // A bare container is not printed, but its children still are, one level deeper.
        if (!name.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + name + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
