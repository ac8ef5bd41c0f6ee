/*
 * Always returns the fixed code "en" as the default language.
 */
package com.braririo.app.commons.language_utils

class SupportedLanguagesImpl {

    fun getDefaultLanguage(): String {
        return "en"
    }
}
