/*
 * Drives each of the ten caption pages through the launcher under Robolectric and checks what a
 * user sees: typing an own caption, generating one from a name and the male or female list, saving
 * the caption area as a JPEG, sharing it through the chooser, and the storage alert when storage
 * is not mounted. Each test launches MainActivity once, turns to every page with
 * CaptionScreens.page and taps views with CaptionScreens.click, which idles the main looper so
 * posted work finishes before the assertions. Dialogs and toasts are read back from Robolectric's
 * shadows, so each check looks at the latest one shown.
 */
package com.drarivik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drarivik.activity.Common;
import com.drarivik.activity.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CaptionScreenTest {
    /**
     * Matches the launcher's page count, so the loops cover pages 0 to 9.
     */
    private static final int PAGES = 10;

    private static void idle() {
        // Runs tasks posted to the main looper, such as button handlers and toasts, so their
        // effects are visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertJpeg(File file) throws IOException {
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(file)) {
            // Fails if the file holds fewer than two bytes.
            assertEquals(2, in.read(head));
        }
        // A JPEG file starts with the start-of-image marker FF D8. Checking those two bytes
        // confirms the format without relying on the file name.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, head);
    }

    /** The storage alert is up; ALLOW opens this app's details page, DENY toasts and closes. */
    private static void assertStorageAlert(MainActivity activity) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Allow Mee-BeLikeMe to Access Storage?", shadowOf(alert).getMessage().toString());
        // ALLOW is checked first. The intent it starts must carry this package in a package: Uri,
        // so the system opens the app's own details page.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.drarivik"), details.getData());
        // DENY is then clicked on the same alert. It must show the warning toast and dismiss the
        // alert.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Application won't Run properly ,please allow permissions!", ShadowToast.getTextOfLatestToast());
        assertFalse(alert.isShowing());
    }

    private static File mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // mkdirs returns false when the folder already exists, hence the isDirectory check first.
        // The assertion passes either way.
        assertTrue(pictures.isDirectory() || pictures.mkdirs());
        return pictures;
    }

    @Test
    public void ownCaptionIsTypedOntoThePictureOnEveryPage() {
        MainActivity activity = CaptionScreens.launch().get();
        for (int i = 0; i < PAGES; i++) {
            View root = CaptionScreens.page(activity, i).getView();
            // Tapping the caption area opens the custom caption dialog, which is then fetched as
            // the latest dialog shown.
            CaptionScreens.click(root, R.id.touchtoupdateLL);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.customET)).setText("Caption " + i);
            dialog.findViewById(R.id.sumittouchBT).performClick();
            // A non-blank submission dismisses the dialog and copies the text into mTV.
            assertFalse(dialog.isShowing());
            assertEquals("Caption " + i, ((TextView) root.findViewById(R.id.mTV)).getText().toString());

            // the dialog opens again with the last own caption
            CaptionScreens.click(root, R.id.touchtoupdateLL);
            dialog = ShadowDialog.getLatestDialog();
            EditText field = (EditText) dialog.findViewById(R.id.customET);
            assertEquals("Caption " + i, field.getText().toString());
            // A blank entry must be rejected: the field shows an error, the dialog stays open and
            // mTV keeps the previous caption. The dialog is therefore dismissed by hand before
            // moving to the next page.
            field.setText("");
            dialog.findViewById(R.id.sumittouchBT).performClick();
            assertEquals("Text can't be blank", field.getError().toString());
            assertTrue(dialog.isShowing());
            assertEquals("Caption " + i, ((TextView) root.findViewById(R.id.mTV)).getText().toString());
            dialog.dismiss();
        }
    }

    /**
     * Builds every line a template list can yield once its placeholder word is replaced by the
     * name. For example, a template containing "Boy" becomes the same line with "Sam" in its
     * place.
     */
    private static Set<String> lines(String[] templates, String word, String name) {
        Set<String> lines = new HashSet<>();
        for (String template : templates) {
            lines.add(template.replace(word, name));
        }
        return lines;
    }

    /**
     * A generated caption reads "This is <name>\n", then one line from the list, then "\n#be like
     * <name>\n", then the credit line. The middle line is cut out between the opening and the tag
     * and must be in the expected set.
     */
    private static void assertGenerated(String caption, Set<String> lines, String name) {
        String start = "This is " + name + "\n";
        int tag = caption.indexOf("\n#be like " + name + "\n");
        assertTrue(caption, caption.startsWith(start) && tag > 0);
        assertTrue(caption, lines.contains(caption.substring(start.length(), tag)));
        assertTrue(caption, caption.endsWith("\nBy -'Mee-belikeme' App"));
    }

    @Test
    public void generatedCaptionUsesTheNameAndTheChosenListOnEveryPage() {
        MainActivity activity = CaptionScreens.launch().get();
        // Male templates use "Boy" as the placeholder and female templates use "Girl". These sets
        // therefore hold every line the dialog may pick for each name.
        Set<String> male = lines(Common.maleRandom_arr, "Boy", "Sam");
        Set<String> female = lines(Common.femaleRandom_arr, "Girl", "Ann");
        for (int i = 0; i < PAGES; i++) {
            View root = CaptionScreens.page(activity, i).getView();
            TextView caption = (TextView) root.findViewById(R.id.mTV);

            CaptionScreens.click(root, R.id.showrandomtextBT);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.nameET)).setText("Sam");
            // No radio button has been touched yet, and the male list is expected.
            dialog.findViewById(R.id.randomBT).performClick();
            assertFalse(dialog.isShowing());
            assertGenerated(caption.getText().toString(), male, "Sam");

            CaptionScreens.click(root, R.id.showrandomtextBT);
            dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.nameET)).setText("Ann");
            ((RadioButton) dialog.findViewById(R.id.radioFemale)).performClick();
            dialog.findViewById(R.id.randomBT).performClick();
            assertGenerated(caption.getText().toString(), female, "Ann");

            CaptionScreens.click(root, R.id.showrandomtextBT);
            dialog = ShadowDialog.getLatestDialog();
            // With no name entered, submitting keeps the dialog open and sets an error on the name
            // field.
            dialog.findViewById(R.id.randomBT).performClick();
            assertEquals("Enter Name", ((EditText) dialog.findViewById(R.id.nameET)).getError().toString());
            assertTrue(dialog.isShowing());
            dialog.dismiss();
        }
    }

    @Test
    public void saveWritesTheCaptionAndUpperPartOfThePictureAsJpeg() throws IOException {
        // a storage that has no Pictures folder yet gets one
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // Pictures must not exist before launch, so the save path itself has to create it.
        assertFalse(pictures.exists());
        MainActivity activity = CaptionScreens.launch().get();
        for (int i = 0; i < PAGES; i++) {
            // Saved pictures go into #belikemeApp under Pictures. Emptying that folder first lets
            // each page be checked for exactly one new file.
            File folder = new File(pictures, "#belikemeApp");
            File[] before = folder.listFiles();
            for (int k = 0; before != null && k < before.length; k++) {
                assertTrue(before[k].delete());
            }
            View root = CaptionScreens.page(activity, i).getView();
            CaptionScreens.click(root, R.id.touchtoupdateLL);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.customET)).setText("Green field, yellow sun " + i);
            dialog.findViewById(R.id.sumittouchBT).performClick();
            // Counts toasts before the tap so the test can show that saving adds exactly one.
            int toasts = ShadowToast.shownToastCount();
            CaptionScreens.click(root, R.id.saveTV);
            // one tap writes one picture, named by date and time without colons or spaces
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            File[] saved = folder.listFiles();
            assertNotNull(saved);
            assertEquals(1, saved.length);
            assertTrue(saved[0].getName(), saved[0].getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.jpg"));
            assertJpeg(saved[0]);
            View area = root.findViewById(R.id.mainLinearLL);
            Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
            assertEquals(area.getWidth(), picture.getWidth());
            // The saved picture keeps the full width of mainLinearLL but only its height divided
            // by 1.2, truncated. For example, an area 1200 px tall gives a picture 1000 px tall.
            assertEquals((int) (area.getHeight() / 1.2), picture.getHeight());
            // the kept upper part holds the whole caption
            assertTrue(picture.getHeight() >= root.findViewById(R.id.touchtoupdateLL).getBottom());
            // The toast must name the folder path. startsWith leaves the rest of its text
            // unchecked.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image saved to your device Pictures " + folder));
        }
    }

    @Test
    public void shareSendsTheCaptionAreaAsJpegThroughTheChooser() throws IOException {
        mountStorage();
        MainActivity activity = CaptionScreens.launch().get();
        // Sharing writes temp.jpg at the root of external storage. Deleting it before each page
        // ensures the JPEG checked was written by this tap.
        File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        for (int i = 0; i < PAGES; i++) {
            temp.delete();
            CaptionScreens.click(CaptionScreens.page(activity, i).getView(), R.id.shareTV);
            assertJpeg(temp);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            assertEquals(Uri.fromFile(temp), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void saveAndShareAskForStorageWhenItIsNotMounted() {
        // With storage unmounted, both save and share must stop at the storage alert.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MainActivity activity = CaptionScreens.launch().get();
        for (int i = 0; i < PAGES; i++) {
            View root = CaptionScreens.page(activity, i).getView();
            CaptionScreens.click(root, R.id.touchtoupdateLL);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.customET)).setText("Green field, yellow sun " + i);
            dialog.findViewById(R.id.sumittouchBT).performClick();
            CaptionScreens.click(root, R.id.saveTV);
            assertStorageAlert(activity);
            CaptionScreens.click(root, R.id.shareTV);
            assertStorageAlert(activity);
            // Each ALLOW's details intent was already consumed inside assertStorageAlert. An empty
            // queue here means neither save nor share started anything else, such as a chooser.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        }
    }
}
