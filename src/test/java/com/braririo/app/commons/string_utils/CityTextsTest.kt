/*
 * Tests CityTextsImpl's per-language city URLs and names, both for explicit language codes and for
 * the current variants, which follow Locale.getDefault(). Each test may change the default locale.
 * The locale is therefore captured when the test instance is built and put back after every test.
 */
package com.braririo.app.commons.string_utils

import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class CityTextsTest {

    private val texts: CityTexts = CityTextsImpl()
    /**
     * JUnit builds a new instance for each test, so this captures the locale before that test
     * changes it.
     */
    private val saved = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(saved)

    @Test
    fun eachLanguageHasItsOwnUrlsAndCityName() {
        val expected = mapOf(
            "es" to listOf(Texts.ES.GUIDE_URL, "${Texts.ES.ACTIVITIES_URL}/barcelona", "barcelona"),
            "pt" to listOf(Texts.PT.GUIDE_URL, "${Texts.PT.ACTIVITIES_URL}/barcelona", "barcelona"),
            "it" to listOf(Texts.IT.GUIDE_URL, "${Texts.IT.ACTIVITIES_URL}/barcellona", "barcellona"),
            "fr" to listOf(Texts.FR.GUIDE_URL, "${Texts.FR.ACTIVITIES_URL}/barcelone", "barcelone"),
            "en" to listOf(Texts.EN.GUIDE_URL, "${Texts.EN.ACTIVITIES_URL}/barcelona", "barcelona"),
            // any case matches, and an unknown code falls back to English
            "IT" to listOf(Texts.IT.GUIDE_URL, "${Texts.IT.ACTIVITIES_URL}/barcellona", "barcellona"),
            "de" to listOf(Texts.EN.GUIDE_URL, "${Texts.EN.ACTIVITIES_URL}/barcelona", "barcelona")
        )
        // The language code serves as the assertion message, so a failure names its case. Each
        // case compares the guide URL, the activities URL and the city name as one list.
        expected.forEach { (language, values) ->
            assertEquals(language, values,
                listOf(texts.getUrlCity(language), texts.getUrlActivities(language), texts.getCityName(language)))
        }
    }

    @Test
    fun currentTextsFollowTheDeviceLanguage() {
        Locale.setDefault(Locale.ITALIAN)
        assertEquals(Texts.IT.GUIDE_URL, texts.currentUrlCity)

        Locale.setDefault(Locale.FRENCH)
        assertEquals(Texts.FR.GUIDE_URL, texts.currentUrlCity)
        assertEquals("${Texts.FR.ACTIVITIES_URL}/barcelone", texts.currentUrlActivities)
        assertEquals("barcelone", texts.currentCityName)
        // The default activities URL stays English whatever the device language is.
        assertEquals("${Texts.EN.ACTIVITIES_URL}/barcelona", texts.defaultUrlActivities)
    }
}
