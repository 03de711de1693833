/*
 * Dagger module that supplies, as singletons, the Application it was built with and that
 * application's context.
 */
package mb.android.kits.ministryid.di

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule (private val application: Application) {

    @Provides
    @Singleton
    fun providesApplication(): Application = application

    @Provides
    @Singleton
    fun providesContext(): Context = application.applicationContext
    
}
