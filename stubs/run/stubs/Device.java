package stubs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.concurrent.Executors;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a device's process start does before the app's screens run and Robolectric leaves out: the
 * libraries' androidx.startup entry for WorkManager (the manifest's InitializationProvider), here
 * for the application of this run or test (Robolectric keeps no process between tests).
 */
public final class Device {
    private Device() {
    }

    public static void start(Context context) {
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context.getApplicationContext(),
                new Configuration.Builder().build(), new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor())));
    }

    /** The device's system chooser and a gallery app (outside apps: nothing of theirs runs here). */
    public static void gallery(Context context) {
        outsideApp(context, new ComponentName("android", "com.android.internal.app.ChooserActivity"), new IntentFilter(Intent.ACTION_CHOOSER));
        IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT);
        try {
            pick.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        outsideApp(context, new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.GalleryActivity"), pick);
    }

    private static void outsideApp(Context context, ComponentName name, IntentFilter filter) {
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(name);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(name, filter);
    }
}
