/*
 * Default getters resolve URLs and city names through the three abstract lookups. They read the
 * current language on every access, so their results follow a language change.
 */
package com.braririo.app.commons.string_utils

import com.braririo.app.commons.languageUtils
import com.braririo.app.commons.language_utils.SupportedLanguagesImpl

interface CityTexts {

    val defaultCityNameSearch: String
        get() = Texts.Default.CITY_NAME_SEARCH

    val defaultCountryNameSearch: String
        get() = Texts.Default.COUNTRY_NAME_SEARCH

    val currentUrlCity: String
        get() = getUrlCity(languageUtils.currentLanguage)


    val currentUrlActivities: String
        get() = getUrlActivities(languageUtils.currentLanguage)


    /**
     * Creates a new SupportedLanguagesImpl on each read and uses its default language, not the
     * current one.
     */
    val defaultUrlActivities: String
        get() = getUrlActivities(SupportedLanguagesImpl().getDefaultLanguage())

    val currentCityName: String
        get() = getCityName(languageUtils.currentLanguage)


    fun getUrlCity(language: String): String

    fun getUrlActivities(language: String): String

    fun getCityName(language: String): String
}
