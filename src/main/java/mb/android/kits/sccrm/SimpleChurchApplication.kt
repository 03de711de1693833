/*
 * Keeps the process-wide Application, its context and the network dependency graph, which initWith
 * must set before any of them is read; newHostDomain saves a new subdomain into the stored
 * Settings.
 */
package mb.android.kits.sccrm

import android.app.Application
import android.content.Context

import com.jakewharton.threetenabp.AndroidThreeTen

import mb.android.kits.sccrm.di.module.AppModule
import mb.android.kits.sccrm.network.DaggerNetComponent
import mb.android.kits.sccrm.network.NetComponent
import mb.android.kits.sccrm.service.SimpleChurchApi
import mb.android.kits.sccrm.session.entities.Settings

object SimpleChurchApplication {

    lateinit var application: Application

    val context: Context
        get() = application.applicationContext

    lateinit var netComponent: NetComponent

    fun initWith(application: Application) {
        this.application = application
        // Time-zone data is loaded before the network component is built.
        AndroidThreeTen.init(application)

        netComponent = DaggerNetComponent.builder()
            .appModule(AppModule(application))
            .build()
    }

    fun newHostDomain(subDomain: String?) {
        with(Settings.load(context)) {
            subdomain = subDomain
            save(context)
            // A null subdomain is still saved, which clears it, but the API is reloaded only for a
            // non-null one.
            if (subDomain != null) SimpleChurchApi.reloadSubdomain()
        }
    }

}
