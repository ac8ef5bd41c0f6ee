// Stand-in for the maker's old core library (not served anywhere): makes API services with Retrofit
// over OkHttp, whose requests carry the app's user agent, device user id and package name.
package com.braririo.old_core.app.data.api.impl

import okhttp3.OkHttpClient
import retrofit2.Retrofit

open class CoreApiManagerImpl(
    debug: Boolean,
    val userAgent: String,
    deviceUserId: String,
    val packageName: String
) {

    fun <Q> getInstance(service: Class<Q>, url: String, deviceUserId: String): Q {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .header("Device-User-Id", deviceUserId)
                .header("Package-Name", packageName)
                .build())
        }.build()
        return Retrofit.Builder().baseUrl(url).client(client).build().create(service)
    }
}
