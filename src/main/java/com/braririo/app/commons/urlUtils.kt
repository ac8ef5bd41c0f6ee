package com.braririo.app.commons

import com.braririo.app.BuildConfig

object urlUtils {

    /**
     * The API's base address; can be set to point the API at another server.
     */
    var apiUrl: String = BuildConfig.URL_CDN
}
