/*
 * Holds process-wide state: an Application and form listener that initWith sets, plus one shared
 * OkHttpClient.
 */
package com.norrevex.fmskit

import android.app.Application
import android.content.Context

import com.norrevex.fmskit.interfaces.EventFormListener

import okhttp3.OkHttpClient

object FmsApplication {
    lateinit var application: Application
    lateinit var eventFormListener: EventFormListener

    val okHttpClient = OkHttpClient()

    val context: Context
        get() = application.applicationContext

    /**
     * Must run before context or eventFormListener is read, because reading an unset lateinit
     * throws.
     */
    fun initWith(application: Application, eventFormListener: EventFormListener) {
        this.application = application
        this.eventFormListener = eventFormListener
    }
}
