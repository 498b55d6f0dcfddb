/*
 * Stand-in for the com.hs.image photo library, which no package registry here serves.
 * Written from the caption fragments' calls: only the members they use.
 */
package com.hs.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the photo that a camera (request 100) or gallery (request 200) result brings, scaled
 * down to sizeDp, in the pair's ImageView. A gallery pick is copied into the folder on external
 * storage, and the pair's path then names the copy.
 */
public class ImageIntentHandler {
    static final int REQUEST_CAMERA = 100;
    static final int REQUEST_GALLERY = 200;

    public static class ImagePair {
        ImageView imageView;
        String imagePath;

        public ImagePair(ImageView imageView, String imagePath) {
            this.imageView = imageView;
            this.imagePath = imagePath;
        }
    }

    private Context context;
    private ImagePair pair;
    private String folder;
    private int sizeDp;

    public ImageIntentHandler(Context context, ImagePair pair) {
        this.context = context;
        this.pair = pair;
    }

    public ImageIntentHandler folder(String folder) {
        this.folder = folder;
        return this;
    }

    public ImageIntentHandler sizeDp(int sizeDp) {
        this.sizeDp = sizeDp;
        return this;
    }

    /**
     * Does nothing for a result that is not RESULT_OK or not one of the two requests; throws
     * when the photo can't be read or kept.
     */
    public void handleIntent(int requestCode, int resultCode, Intent data) throws IOException {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Bitmap bitmap;
        if (requestCode == REQUEST_CAMERA) {
            bitmap = scaled(BitmapFactory.decodeFile(pair.imagePath));
        } else if (requestCode == REQUEST_GALLERY) {
            InputStream in = context.getContentResolver().openInputStream(data.getData());
            try {
                bitmap = scaled(BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
            File copy = ImageUtils.createImageFile(folder);
            if (copy == null) {
                throw new IOException("Can't keep the picked picture in " + folder);
            }
            FileOutputStream out = new FileOutputStream(copy);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            pair.imagePath = copy.getAbsolutePath();
        } else {
            return;
        }
        pair.imageView.setImageBitmap(bitmap);
    }

    /**
     * Fits the picture within sizeDp by sizeDp, keeping its shape; a smaller one stays as it is.
     */
    private Bitmap scaled(Bitmap source) throws IOException {
        if (source == null) {
            throw new IOException("No picture to show");
        }
        int max = Math.round(sizeDp * context.getResources().getDisplayMetrics().density);
        int longest = Math.max(source.getWidth(), source.getHeight());
        if (max <= 0 || longest <= max) {
            return source;
        }
        float ratio = (float) max / longest;
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * ratio)),
                Math.max(1, Math.round(source.getHeight() * ratio)), true);
    }
}
