/*
 * A Picasso transformation that crops a bitmap to its centred square and redraws it as an
 * anti-aliased circle on a new bitmap, recycling the intermediate bitmaps as it goes.
 */
package com.norrevex.genesisapp.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.norrevex.genesisapp.helpers.Logging;
import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());

        // These offsets centre the crop: a 200x100 source gives size 100, x 50 and y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Logging.log("Create CircleTransform Bitmap");
        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself when the crop covers all of it, and recycling
        // it then would destroy the bitmap still in use.
        if (squaredBitmap != source) {
            source.recycle();
        }

        // source may already be recycled here, so read the config from the cropped copy
        Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        squaredBitmap.recycle();
        return bitmap;
    }

    /**
     * Picasso uses this key to tell cached results of this transformation apart from others.
     */
    @Override public String key() {
        return "circle";
    }
}
