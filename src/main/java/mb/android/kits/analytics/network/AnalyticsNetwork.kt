/*
 * Builds the Retrofit client that posts analytics events as JSON. ServiceBuilder owns the current
 * Retrofit instance, and AnalyticsService keeps an AnalyticsApi created from it. Switching
 * environment rebuilds both in that order.
 */
package mb.android.kits.analytics.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

object AnalyticsNetwork {

    interface AnalyticsApi {
        /**
         * The Domain-Name header is sent with every event request.
         */
        @Headers("Domain-Name: ANALYTICS")
        @POST("/api/event")
        fun event(
            @Body request: MbAnalytics,
        ): Call<String>
    }

    object ServiceBuilder {
        val moshi: Moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        /**
         * The default host is formed by string concatenation, which uses the enum's toString(),
         * its constant name, not its env field.
         */
        private var apiBaseUrl = "https://" + AnalyticsEnvironment.PROD + ".events-collector.example/"

        /**
         * Scalars is registered before Moshi, so a String response body is read as raw text before
         * Moshi is tried.
         */
        private var builder: Retrofit.Builder = Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .baseUrl(apiBaseUrl)

        private lateinit var retrofit: Retrofit

        init {
            retrofit = builder.build()
        }

        /**
         * Builds a fresh Retrofit rather than reusing builder. Any service created from the
         * previous instance keeps its old URL, so callers must call buildService again.
         */
        fun changeApiBaseUrl(newApiBaseUrl: String) {
            apiBaseUrl = newApiBaseUrl
            retrofit = Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
                .baseUrl(apiBaseUrl).build()
        }

        fun <T> buildService(service: Class<T>): T {
            return retrofit.create(service)
        }
    }

    object AnalyticsService {
        private var analyticsApi: AnalyticsApi =
            ServiceBuilder.buildService(AnalyticsApi::class.java)

        /**
         * Call this before posting: it swaps the base URL, then re-creates analyticsApi, which
         * would otherwise still target the old host.
         */
        fun initRetrofitDomain(environment: AnalyticsEnvironment) {
            ServiceBuilder.changeApiBaseUrl("https://${environment.env}.events-collector.example")
            analyticsApi = ServiceBuilder.buildService(AnalyticsApi::class.java)
        }

        /**
         * Returns an unexecuted Call, so the caller must execute or enqueue it.
         */
        fun postEvent(mbAnalytics: MbAnalytics): Call<String> {
            return analyticsApi.event(mbAnalytics)
        }
    }
}
