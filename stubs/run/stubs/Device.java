package stubs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Executors;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a device's process start does before the app's screens run and Robolectric leaves out: the
 * libraries' androidx.startup entries (the manifest's InitializationProvider: WorkManager and the
 * process lifecycle), here for the application of this run or test (Robolectric keeps no process
 * between tests).
 */
public final class Device {
    private Device() {
    }

    public static void start(Context context) {
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context.getApplicationContext(),
                new Configuration.Builder().build(), new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor())));
        // The provider itself, which a device creates with the process and Robolectric does not: its
        // lifecycle entry starts ProcessLifecycleOwner, which tells the app whether a screen is in front
        // (its WorkManager entry finds the instance above and leaves it). A new process has run no
        // initializer yet and has no screen started (these singletons outlive a test here).
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        LifecycleOwner process = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(process, "startedCounter", 0);
        ReflectionHelpers.setField(process, "resumedCounter", 0);
        ReflectionHelpers.setField(process, "pauseSent", true);
        ReflectionHelpers.setField(process, "stopSent", true);
        Robolectric.buildContentProvider(InitializationProvider.class).create();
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
