package com.jalronex.vconsol

import androidx.test.core.app.ApplicationProvider
import com.jalronex.di.VCApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The build's pipeline: the manifest's application class, the app's and an AAR's resources. */
@RunWith(RobolectricTestRunner::class)
class BuildPipelineTest {
    @Test
    fun applicationFromManifestAndResourcesOfAppAndAars() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(app is VCApplication)
        assertEquals("http://localhost:18089", app.getString(R.string.app_api_base_url))
        assertEquals("Navigate up", app.getString(androidx.appcompat.R.string.abc_action_bar_up_description))
    }
}
