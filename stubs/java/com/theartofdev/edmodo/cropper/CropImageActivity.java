// Stand-in for Android-Image-Cropper's CropImageActivity (com.theartofdev.edmodo.cropper, not
// served): no cropping screen; it finishes at once, handing back the source image whole (crop rect
// and points are the image's own bounds, rotation 0), or the error code when the image can't be read.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        CropImage.ActivityResult result;
        int resultCode;
        try {
            if (source == null) {
                throw new IOException("no image was given");
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("not an image: " + source);
            }
            Rect whole = new Rect(0, 0, options.outWidth, options.outHeight);
            float[] points = {0, 0, whole.right, 0, whole.right, whole.bottom, 0, whole.bottom};
            result = new CropImage.ActivityResult(source, null, points, new Rect(whole), whole, 0);
            resultCode = RESULT_OK;
        } catch (IOException | RuntimeException e) {
            result = new CropImage.ActivityResult(source, e, null, null, null, 0);
            resultCode = CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE;
        }
        setResult(resultCode, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result));
        finish();
    }
}
