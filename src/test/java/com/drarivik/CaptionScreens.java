/*
 * Test helpers that start MainActivity with a media provider registered, turn its pager to a page
 * and return the fragment shown there, and click views with the main looper idled afterwards.
 * launch must come first in each test, because it registers MediaScanner under the media authority
 * before the activity is set up. page and click then work on that activity's views.
 */
package com.drarivik;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drarivik.activity.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app from its launcher and turns to a caption page, as a user does. */
final class CaptionScreens {
    private CaptionScreens() {
    }

    static ActivityController<MainActivity> launch() {
        // Registered under MediaStore.AUTHORITY, so content Uris for that authority resolve to
        // MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * The device's media provider, as far as a file:// camera output needs it: the capture intent
     * has it scan the file and hands the camera the content Uri it answers, which opens that file.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Path prefix of the content Uris this provider hands out. openFile strips it to get back
         * the file path.
         */
        private static final String FILES = "/external/file";

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://" + MediaStore.AUTHORITY + FILES + arg));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Reverses call: removing the prefix from the Uri path leaves the original absolute
            // path. That file is opened in the requested mode, so writes land in the real file.
            File file = new File(uri.getPath().substring(FILES.length()));
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The remaining operations are not used here and return null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Turns the launcher's pager to the page and returns the fragment shown there. */
    static Fragment page(MainActivity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Passing false turns the page without animation. Idling the looper then lets the adapter
        // attach the fragment and create its view.
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        String title = pager.getAdapter().getPageTitle(index).toString();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The fragment is matched by a class name built from the tab title, and it must
            // already have a view. FragmentPagerAdapter also keeps neighbouring pages alive, so
            // the title is what picks the right one.
            if (fragment != null && fragment.getClass().getSimpleName().equals(title + "Fragment")
                    && fragment.getView() != null) {
                return fragment;
            }
        }
        throw new AssertionError("page " + title + " is not shown");
    }

    static View click(View root, int id) {
        View view = root.findViewById(id);
        // Idles after the click so any dialogs, toasts and intents the handler posts are in place
        // when the caller looks.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }
}
