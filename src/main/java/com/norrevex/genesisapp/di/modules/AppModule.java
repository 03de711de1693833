package com.norrevex.genesisapp.di.modules;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Supplies the Application that NetModule's cache and Retrofit bindings are built from.
 */
@Module
public class AppModule {

    private final Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    /**
     * Returns the object given to the constructor. A null there fails in the generated factory's
     * null check.
     */
    @Provides
    @Singleton
    Application providesApplication() {
        return mApplication;
    }
}
