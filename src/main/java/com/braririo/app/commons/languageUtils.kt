package com.braririo.app.commons

import java.util.Locale

object languageUtils {

    /**
     * The device's current language code, read anew on every access.
     */
    val currentLanguage: String
        get() = Locale.getDefault().language
}
