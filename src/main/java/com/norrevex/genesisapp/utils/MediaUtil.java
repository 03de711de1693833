package com.norrevex.genesisapp.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class MediaUtil {

    /**
     * Returns a Chooser intent for selecting a picture from camera or file manager
     *
     * @param context Context used to query the package manager
     * @param outputFileUri The uri where the image should be stored. Used for camera
     *
     * @return An intent for selecting an image
     */
    public static Intent getPickImageChooserIntent(Context context, Uri outputFileUri) {

        // Collect Camera intents
        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        List<ResolveInfo> camIntents = packageManager.queryIntentActivities(captureIntent, 0);

        for(ResolveInfo res : camIntents) {

            // Each copy is pinned to a single component so the chooser lists that app directly.
            final Intent intent = new Intent(captureIntent);
            final ComponentName resCmp = new ComponentName(res.activityInfo.packageName, res.activityInfo.name);

            intent.setComponent(resCmp);
            intent.setPackage(res.activityInfo.packageName);

            // The camera writes the full image to this URI; without it, camera apps usually return
            // only a thumbnail.
            if(outputFileUri != null)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

            allIntents.add(intent);
        }

        // Collect File manager intents
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.setType("image/*");
        List<ResolveInfo> fileActivities = packageManager.queryIntentActivities(fileIntent, 0);

        for(ResolveInfo res : fileActivities) {
            final Intent intent = new Intent(fileIntent);
            final ComponentName resCmp = new ComponentName(res.activityInfo.packageName, res.activityInfo.name);

            intent.setComponent(resCmp);
            intent.setPackage(res.activityInfo.packageName);

            allIntents.add(intent);
        }

        // With no matching apps at all, the chooser wraps this empty intent.
        Intent previousAppIntent = new Intent();

        if(!allIntents.isEmpty()) {
            previousAppIntent = allIntents.get(allIntents.size()-1);

            // Prefer the documents UI activity as the main chooser intent, otherwise use the last one
            for(Intent intent : allIntents) {
                if(intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                    previousAppIntent = intent;
                    break;
                }
            }

            // Removed so the main intent does not also appear among the initial intents.
            allIntents.remove(previousAppIntent);
        }

        Intent chooserIntent = Intent.createChooser(previousAppIntent, "Select image from:");
        // The array is sized to the remaining list, which may be empty.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
        return chooserIntent;
    }
}
