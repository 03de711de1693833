/*
 * Two helpers load an image from the app's assets into a Drawable. Both close the stream in
 * finally and print IOExceptions instead of propagating them. The first returns null when loading
 * fails; the second wraps whatever bitmap it decoded, even a null one, in a non-null drawable.
 */
package com.norrevex.genesisapp.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class AssetsReader {

    public static Drawable getDrawableFromAssets(Context context, String filename) {
        // Stays null if the asset cannot be opened, so callers must handle a null result.
        Drawable d = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(filename);
            d = Drawable.createFromStream(inputStream, null);

        } catch (IOException ex) {
            ex.printStackTrace();

        } finally {
            // The stream is null when open failed, so close is attempted only after a successful
            // open.
            if (inputStream != null) {
                try {
                    inputStream.close();

                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return d;
    }

    /**
     * Read a Drawable from the assets directory
     * @param context Application context
     * @param filename Asset file name
     * @return A Drawable representation of the asset image
     */
    public static Drawable drawableFromAssetFilename(Context context,
                                         String filename) {
        AssetManager assets = context.getAssets();
        InputStream is = null;
        Bitmap bitmap = null;

        try {
            is = assets.open(filename);
            // decodeStream returns null for data it cannot decode, without throwing.
            bitmap = BitmapFactory.decodeStream(is);

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (is != null) {
                try {
                    is.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Never returns null: a failed open or decode gives a BitmapDrawable with a null bitmap,
        // and passing the resources sets its density from the display.
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
