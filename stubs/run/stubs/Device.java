package stubs;

import android.content.Context;

import androidx.startup.InitializationProvider;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.robolectric.Robolectric;

import java.util.concurrent.Executors;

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
        // The provider itself, which a device creates with the process and Robolectric does not: its
        // lifecycle entry starts ProcessLifecycleOwner, which tells the app whether a screen is in front
        // (its WorkManager entry finds the instance above and leaves it).
        Robolectric.buildContentProvider(InitializationProvider.class).create();
    }
}
