/*
 * Narrows each tab of a TabLayout to the width of its title once the tabs have been laid out.
 * reflex posts the work, and findText locates the title view inside each tab.
 */
package com.example.zheng.great.untils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View helpers.
 */
public class Utils {

    /**
     * Makes each tab of the TabLayout as wide as its title, centred in its share of the strip, so
     * the selection indicator underlines just the text. Runs once the tabs are laid out.
     */
    public static void reflex(final TabLayout tabLayout) {
        // Posting defers the work until after the pending layout pass, so the strip and tab widths
        // read below are already measured and not still zero.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // The TabLayout's first child is taken as the row that holds the tab views.
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                int count = strip.getChildCount();
                if (count == 0) {
                    return;
                }
                // Each tab's share of the strip, e.g. 1080 px over 3 tabs gives 360 px.
                int slot = strip.getWidth() / count;
                for (int i = 0; i < count; i++) {
                    View tabView = strip.getChildAt(i);
                    TextView title = findText(tabView);
                    if (title == null) {
                        continue;
                    }
                    int width = (int) Math.ceil(title.getPaint().measureText(title.getText().toString()));
                    // A title that measures nothing, or that does not fit inside its share, keeps
                    // its default layout.
                    if (width <= 0 || width >= slot) {
                        continue;
                    }
                    tabView.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    // Weight 0 makes the fixed width stick instead of being stretched by the
                    // LinearLayout.
                    params.weight = 0;
                    params.leftMargin = (slot - width) / 2;
                    // The margins use up the rest of the share, and any odd pixel goes to the
                    // right: slot 361 with width 100 gives 130 on the left and 131 on the right.
                    params.rightMargin = slot - width - params.leftMargin;
                    tabView.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Searches depth-first and returns the first TextView found, or null when the subtree has
     * none.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
