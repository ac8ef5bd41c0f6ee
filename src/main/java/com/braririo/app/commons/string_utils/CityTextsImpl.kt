/*
 * Maps a language code, compared in lowercase, to the matching constants in Texts. Codes without
 * their own branch fall back to English for URLs and to the default search name for the city.
 */
package com.braririo.app.commons.string_utils

class CityTextsImpl : CityTexts {


    override fun getUrlCity(language: String): String {
        return when (language.toLowerCase()) {
            "es" -> Texts.ES.GUIDE_URL
            "pt" -> Texts.PT.GUIDE_URL
            "it" -> Texts.IT.GUIDE_URL
            "fr" -> Texts.FR.GUIDE_URL
            else -> Texts.EN.GUIDE_URL
        }
    }

    /**
     * Joins the activities URL and the city segment, so "FR" gives the French activities URL
     * ending in "/barcelone".
     */
    override fun getUrlActivities(language: String): String {
        return when (language.toLowerCase()) {
            "es" -> "${Texts.ES.ACTIVITIES_URL}/${Texts.ES.CITY_NAME}"
            "pt" -> "${Texts.PT.ACTIVITIES_URL}/${Texts.PT.CITY_NAME}"
            "it" -> "${Texts.IT.ACTIVITIES_URL}/${Texts.IT.CITY_NAME}"
            "fr" -> "${Texts.FR.ACTIVITIES_URL}/${Texts.FR.CITY_NAME}"
            else -> "${Texts.EN.ACTIVITIES_URL}/${Texts.EN.CITY_NAME}"
        }
    }

    /**
     * Only Italian and French have their own names here; Spanish, Portuguese, English and unknown
     * codes all get Texts.Default.CITY_NAME_SEARCH.
     */
    override fun getCityName(language: String): String {
        return when (language.toLowerCase()) {
            "it" -> Texts.IT.CITY_NAME
            "fr" -> Texts.FR.CITY_NAME
            else -> Texts.Default.CITY_NAME_SEARCH
        }
    }
}
