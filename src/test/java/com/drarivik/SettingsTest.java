/*
 * Checks the Settings screen reached from the launcher. The font and colour spinners must store
 * their choice in TinyDB and preview it, the two buttons must open their page and a feedback mail,
 * and caption pages must pick up the stored style after returning from Settings. Fonts can't be
 * compared directly, so a typeface is identified by how wide it sets a fixed sample string.
 * openSettings builds SettingActivity from the exact intent the launcher started.
 */
package com.drarivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarivik.activity.MainActivity;
import com.drarivik.activity.SettingActivity;
import com.drarivik.activity.TinyDB;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Opens Settings from the launcher's action bar item, as the system starts it. */
    private static ActivityController<SettingActivity> openSettings(MainActivity main) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, "Settings", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Building from the started intent gives Settings whatever the launcher put in that
        // intent.
        return Robolectric.buildActivity(SettingActivity.class, started).setup();
    }

    private static void choose(SettingActivity settings, int spinnerId, String label) {
        Spinner spinner = (Spinner) settings.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(label)) {
                // The selection listener's effects are awaited by idling the main looper before
                // returning.
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails when the label is not among the spinner's items.
        throw new AssertionError("no " + label);
    }

    /** Fonts are told apart by how wide they set the same text. */
    private static float width(Typeface typeface) {
        Paint paint = new Paint();
        // A fixed size and sample text make widths from different typefaces comparable. Two fonts
        // that set this text equally wide could not be told apart.
        paint.setTextSize(40);
        paint.setTypeface(typeface);
        return paint.measureText("Be like me, 0123");
    }

    private static Typeface asset(String name) {
        return Typeface.createFromAsset(org.robolectric.RuntimeEnvironment.getApplication().getAssets(), name);
    }

    @Test
    public void fontSpinnerPreviewsAndStoresEachFont() {
        SettingActivity settings = openSettings(CaptionScreens.launch().get()).get();
        TinyDB db = new TinyDB(settings);
        // Opening Settings must already have stored the default font, Chewy.ttf, before any choice
        // is made.
        assertEquals("Chewy.ttf", db.getString("typeface"));
        TextView preview = (TextView) settings.findViewById(R.id.t);
        String[] labels = {"Chewy", "Roboto-Black", "Roboto-BlackItalic", "Roboto-Bold", "Roboto-BoldItalic",
                "Roboto-Medium", "ShadowsIntoLight", "Pacifico", "SigmarOne", "Lobster-Regular",
                "RobotoCondensed-Bold", "RobotoCondensed-BoldItalic"};
        // Twelve fonts are offered, and each label below must be found among them.
        assertEquals(labels.length, ((Spinner) settings.findViewById(R.id.spin)).getCount());
        for (String label : labels) {
            choose(settings, R.id.spin, label);
            // The stored value is the label with .ttf added, naming the asset file.
            assertEquals(label + ".ttf", db.getString("typeface"));
            // The 0.01 tolerance absorbs float rounding in measureText.
            assertEquals(label, width(asset(label + ".ttf")), width(preview.getTypeface()), 0.01f);
        }
    }

    @Test
    public void colourSpinnerPreviewsAndStoresTheColour() {
        SettingActivity settings = openSettings(CaptionScreens.launch().get()).get();
        TinyDB db = new TinyDB(settings);
        TextView preview = (TextView) settings.findViewById(R.id.textcolor);
        // Twelve colours are offered, and black, #000000, is stored before any choice.
        assertEquals(12, ((Spinner) settings.findViewById(R.id.spincolor)).getCount());
        assertEquals("#000000", db.getString("color"));
        choose(settings, R.id.spincolor, "red");
        assertEquals("#E53935", db.getString("color"));
        assertEquals(Color.parseColor("#E53935"), preview.getCurrentTextColor());
        // yellow has no branch of its own and takes the last one
        choose(settings, R.id.spincolor, "yellow");
        assertEquals("#CDDC39", db.getString("color"));
        assertEquals(Color.parseColor("#CDDC39"), preview.getCurrentTextColor());
    }

    @Test
    public void facebookAndFeedbackButtonsOpenTheirPages() {
        SettingActivity settings = openSettings(CaptionScreens.launch().get()).get();
        // Each button must start an ACTION_VIEW intent: a web page for the first and a mailto Uri
        // for feedback.
        settings.findViewById(R.id.facebookBT).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("https://www.facebook.com/example-page"), page.getData());

        settings.findViewById(R.id.feedbackBT).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Feedback for::1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void captionShowsBlackChewyUntilSettingsChangeIt() {
        ActivityController<MainActivity> main = CaptionScreens.launch();
        TextView caption = (TextView) CaptionScreens.page(main.get(), 0).getView().findViewById(R.id.mTV);
        // Before Settings has run, a page shows black text in Chewy.
        assertEquals(Color.BLACK, caption.getCurrentTextColor());
        assertEquals(width(asset("Chewy.ttf")), width(caption.getTypeface()), 0.01f);

        // Pausing and stopping the launcher mirrors it going behind Settings, so the later restart
        // runs its resume path.
        main.pause().stop();
        ActivityController<SettingActivity> settings = openSettings(main.get());
        choose(settings.get(), R.id.spincolor, "purple");
        choose(settings.get(), R.id.spin, "Pacifico");
        Toolbar toolbar = (Toolbar) settings.get().findViewById(R.id.toolbar);
        // The toolbar's navigation button is found as the toolbar's ImageButton child, and tapping
        // it must finish Settings.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(settings.get().isFinishing());
        // Brings the launcher back to the front. The pages must then show the newly stored style.
        main.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // Guards the test: if both fonts measured the same width, the checks below could not tell
        // them apart.
        assertNotEquals(width(asset("Chewy.ttf")), width(asset("Pacifico.ttf")), 0.01f);
        for (int i = 0; i < 10; i++) {
            caption = (TextView) CaptionScreens.page(main.get(), i).getView().findViewById(R.id.mTV);
            // Purple is stored as #9C27B0, and every page, not only page 0, must show it.
            assertEquals(Color.parseColor("#9C27B0"), caption.getCurrentTextColor());
            assertEquals(width(asset("Pacifico.ttf")), width(caption.getTypeface()), 0.01f);
        }
    }
}
