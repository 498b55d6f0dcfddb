/*
 * Checks that a photo taken with the camera or picked from the gallery is shown on every caption
 * page. Each test taps the pick button, chooses camera or gallery from the list dialog, takes the
 * intent the page started for a result, feeds back an OK result by hand, and checks the
 * ImageView's bitmap for size and colour. The camera test writes the photo itself through the
 * output Uri, which the registered media provider maps to a file. With storage unmounted, the
 * camera must stop at a permission alert.
 */
package com.drarivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.drarivik.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /** A photo as a camera or gallery app would leave it: a real JPEG, 800 by 600, of one colour. */
    private static void writePhoto(OutputStream target, int colour) throws IOException {
        // 800 by 600 gives a 4:3 shape, which assertShows relies on for the expected height.
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        try (OutputStream out = target) {
            // Closing target here means callers hand ownership of the stream to this method.
            assertTrue(photo.compress(Bitmap.CompressFormat.JPEG, 95, out));
        }
    }

    private static void choose(View root, int item) {
        CaptionScreens.click(root, R.id.button_pick);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is camera and item 1 is gallery, and choose's item argument follows this order.
        assertEquals("camera", shadowOf(chooser).getItems()[0].toString());
        assertEquals("gallery", shadowOf(chooser).getItems()[1].toString());
        shadowOf(chooser).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The photo is shown scaled to 200dp on its longest side, in its own colour. */
    private static void assertShows(View root, int colour) {
        ImageView image = (ImageView) root.findViewById(R.id.imageView);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Converts 200dp to pixels. At density 1.0 this is 200 px wide, and the height is 0.75 of
        // that, 150 px, because the 800 by 600 photo is scaled on its longer side.
        int side = Math.round(200 * root.getResources().getDisplayMetrics().density);
        assertEquals(side, shown.getWidth());
        assertEquals(Math.round(side * 0.75f), shown.getHeight());
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // JPEG compression shifts colours slightly, so each channel may differ by up to 8.
        assertEquals(Color.red(colour), Color.red(pixel), 8);
        assertEquals(Color.green(colour), Color.green(pixel), 8);
        assertEquals(Color.blue(colour), Color.blue(pixel), 8);
    }

    @Test
    public void cameraPhotoIsShownOnEveryPage() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = CaptionScreens.launch().get();
        for (int i = 0; i < 10; i++) {
            View root = CaptionScreens.page(activity, i).getView();
            choose(root, 0);
            IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
            Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The output Uri is opened through the content resolver, so the registered media
            // provider opens the matching file and the photo lands where the page will read it.
            writePhoto(activity.getContentResolver().openOutputStream(output), Color.rgb(200, 40, 40));
            // The camera returns no data, so the page must read the photo from the path it
            // prepared.
            shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
            assertShows(root, Color.rgb(200, 40, 40));
        }
    }

    @Test
    public void galleryPictureIsShownAndKeptOnEveryPage() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = CaptionScreens.launch().get();
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        writePhoto(new FileOutputStream(picked), Color.rgb(40, 40, 200));
        File kept = new File(Environment.getExternalStorageDirectory(), "IIH Sample");
        for (int i = 0; i < 10; i++) {
            View root = CaptionScreens.page(activity, i).getView();
            choose(root, 1);
            IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // The folder may not exist before the first pick, in which case it counts as empty.
            int before = kept.isDirectory() ? kept.list().length : 0;
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            assertShows(root, Color.rgb(40, 40, 200));
            // Each gallery pick must add exactly one copy to the kept folder.
            assertEquals(before + 1, kept.list().length);
        }
    }

    @Test
    public void cameraAsksForPermissionWhenNoFileCanBeMade() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MainActivity activity = CaptionScreens.launch().get();
        View root = CaptionScreens.page(activity, 0).getView();
        choose(root, 0);
        // No capture intent may be started when no file for the photo can be made.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Allow Mee-BeLikeMe to Access Camera/Storage?", shadowOf(alert).getMessage().toString());
        assertEquals("Some Error occured!Allow permissions from settings", ShadowToast.getTextOfLatestToast());
    }
}
