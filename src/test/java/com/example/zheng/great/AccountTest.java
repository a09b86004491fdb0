package com.example.zheng.great;

import android.content.Intent;

import com.example.zheng.great.activity.GuidanceActivity;
import com.example.zheng.great.activity.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Section A: start and account. */
public class AccountTest extends ServerTest {

    @Test
    public void guideSkipOpensLogin() {
        GuidanceActivity guide = start(GuidanceActivity.class);
        guide.findViewById(R.id.break_text).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
