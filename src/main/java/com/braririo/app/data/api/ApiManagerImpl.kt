/*
 * Marked deprecated. Builds API service instances through the parent manager, always with
 * urlUtils.apiUrl as the base and with the device user id.
 */
package com.braririo.app.data.api

import com.braririo.app.BuildConfig
import com.braririo.app.commons.urlUtils
import com.braririo.old_core.app.data.api.CoreApiApp
import com.braririo.old_core.app.data.api.impl.CoreApiManagerImpl

@Deprecated("Remove")
class ApiManagerImpl(val deviceUserId: String, val appPackageName: String) : CoreApiManagerImpl(
    BuildConfig.DEBUG,
    BuildConfig.USER_AGENT, deviceUserId, appPackageName
) {

    inline fun <reified Q> getInstance(): Q {
        return getInstance(Q::class.java, urlUtils.apiUrl, deviceUserId)
    }

    /**
     * The getter runs on every read; this class caches nothing.
     */
    val apiEndPoint: CoreApiApp
        get() = getInstance(CoreApiApp::class.java, urlUtils.apiUrl, deviceUserId)
}
