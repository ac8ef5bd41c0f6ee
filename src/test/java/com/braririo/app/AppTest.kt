/*
 * Checks under Robolectric that the running application is App and that its generated Hilt
 * component is the singleton component.
 */
package com.braririo.app

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.components.SingletonComponent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun startingTheAppBuildsItsHiltGraph() {
        val app = ApplicationProvider.getApplicationContext<Context>()

        assertTrue(app is App)
        // The cast is needed because the is-check inside the call above gives no smart cast here.
        assertTrue((app as App).generatedComponent() is SingletonComponent)
    }
}
