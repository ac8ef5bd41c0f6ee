/*
 * Checks the settings that the Hilt graph provides, under Robolectric with Hilt's test
 * application. Injected strings are compared against a string resource, fixed expected values and
 * the version name. A second test shows that the locale binding follows Locale.getDefault() each
 * time its Provider is asked.
 */
package com.braririo.app.commons

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.braririo.app.R
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@HiltAndroidTest
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestApplication::class)
class CommonModuleTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject @field:Named("sentryKey") lateinit var sentryKey: String
    @Inject lateinit var packageName: String
    @Inject @field:Named("environment") lateinit var environment: String
    @Inject @field:Named("mobileServices") lateinit var mobileServices: String
    @Inject @field:Named("versionCode") lateinit var versionCode: Provider<Int>
    @Inject @field:Named("versionName") lateinit var versionName: String
    /**
     * Injected as a Provider, so each get() asks the graph again instead of fixing one value when
     * the fields are injected.
     */
    @Inject @field:Named("locale") lateinit var locale: Provider<String>

    @Test
    fun settingsComeFromTheGraph() {
        // The fields stay unset until this call, so it must come before any of them is read.
        hilt.inject()

        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals(context.getString(R.string.key_sentry), sentryKey)
        assertEquals("com.braririo.barcelona", packageName)
        assertEquals("prod", environment)
        assertEquals("google", mobileServices)
        // The code must equal the part of the name after "-build."; for a name such as
        // 2.4-build.57, that part is 57.
        assertEquals(versionName.substringAfter("-build."), versionCode.get().toString())
    }

    @Test
    fun localeFollowsTheDefaultLocaleForEachInjection() {
        val saved = Locale.getDefault()
        try {
            hilt.inject()
            Locale.setDefault(Locale.ITALY)
            assertEquals("it_IT", locale.get())
            Locale.setDefault(Locale.FRANCE)
            assertEquals("fr_FR", locale.get())
        } finally {
            // Restoring the saved default keeps the changed locale from leaking into other tests
            // that run in the same process.
            Locale.setDefault(saved)
        }
    }
}
