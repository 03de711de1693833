/*
 * Holds the Application and the Dagger net component that MinistryIdApi injects from, and forwards
 * host changes to it. Call initWith before anything touches MinistryIdApi.
 */
package mb.android.kits.ministryid

import android.app.Application
import android.content.Context

import mb.android.kits.ministryid.di.AppModule
import mb.android.kits.ministryid.di.DaggerNetComponent
import mb.android.kits.ministryid.di.NetComponent

object MinistryIdApplication {

    lateinit var application: Application
    lateinit var netComponent: NetComponent

    /**
     * Builds the component from the stored application, so both lateinit fields are set by this
     * call.
     */
    fun initWith(application: Application) {
        this.application = application

        netComponent = DaggerNetComponent
            .builder()
            .appModule(
                AppModule(
                    this.application
                )
            )
            .build()
    }

    fun getContext(): Context {
        return application.applicationContext
    }

    /**
     * Touching MinistryIdApi here runs its init block the first time, which needs netComponent
     * already built.
     */
    fun newHostDomain(url: String) {
        MinistryIdApi.initRetrofitDomain(url)
    }
}
