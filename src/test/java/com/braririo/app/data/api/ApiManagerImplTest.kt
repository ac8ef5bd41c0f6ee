/*
 * Checks against a local MockWebServer that a Retrofit service built by ApiManagerImpl sends its
 * requests to urlUtils.apiUrl. The requests must carry the user agent, device user id and package
 * name headers. PingApi is a one-call service defined only for this test.
 */
package com.braririo.app.data.api

import com.braririo.app.BuildConfig
import com.braririo.app.commons.urlUtils
import java.net.InetAddress
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.http.GET

@RunWith(RobolectricTestRunner::class)
class ApiManagerImplTest {

    interface PingApi {
        @GET("ping")
        fun ping(): Call<ResponseBody>
    }

    @Test
    fun servicesReachTheApiUrlWithTheAppsHeaders() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("pong"))
            // Port 0 lets the system choose a free port, and server.url reflects the port that was
            // chosen.
            server.start(InetAddress.getByName("127.0.0.1"), 0)
            urlUtils.apiUrl = server.url("/").toString()
            try {
                val api = ApiManagerImpl("device-1", "com.example.guide").getInstance<PingApi>()

                assertEquals("pong", api.ping().execute().body()!!.string())
            } finally {
                // The shared API address is reset even if the call fails, so later tests use the
                // configured CDN URL again.
                urlUtils.apiUrl = BuildConfig.URL_CDN
            }
            // The call has already completed, so its recorded request is waiting in the server's
            // queue.
            val request = server.takeRequest()
            assertEquals("/ping", request.path)
            assertEquals(BuildConfig.USER_AGENT, request.getHeader("User-Agent"))
            assertEquals("device-1", request.getHeader("Device-User-Id"))
            assertEquals("com.example.guide", request.getHeader("Package-Name"))
        }
    }
}
