/*
 * Checks the launcher itself. Its pager must offer ten pages whose fragments match the titles in
 * order, each with a caption view, and its Settings action bar item must start SettingActivity.
 */
package com.drarivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.drarivik.activity.MainActivity;
import com.drarivik.activity.SettingActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void everyCaptionPageOpensFromTheLauncher() {
        MainActivity activity = CaptionScreens.launch().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        String[] titles = {"Hot", "Lovet", "Couple", "Devil", "Girl", "Boy", "Mad", "Meme", "Nerd", "Troll"};
        // The count must match the expected titles, so a page added or removed fails here before
        // the per-page loop.
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            Fragment fragment = CaptionScreens.page(activity, i);
            assertEquals(titles[i] + "Fragment", fragment.getClass().getSimpleName());
            assertNotNull(fragment.getView().findViewById(R.id.mTV));
        }
    }

    @Test
    public void settingsOpensFromTheActionBar() {
        MainActivity activity = CaptionScreens.launch().get();
        ArrayList<View> found = new ArrayList<>();
        // Finds the action bar item by its visible text, and exactly one view must carry it.
        activity.getWindow().getDecorView().findViewsWithText(found, "Settings", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Only the target class is checked.
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
    }
}
