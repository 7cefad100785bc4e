/*
 * Checks how ConstantRepository takes its base URL from FeatureConfig. With the system property
 * named by FeatureConfig.BASE_URL_PROPERTY set, the repository returns that URL and FeatureConfig
 * reports not enabled. The dynamic link URL changes with it. With the property unset, the live URL
 * is used and FeatureConfig is enabled. The property is process-wide, so it is cleared after every
 * test.
 */
package com.jallelor.cupist.constant.data.source

import android.app.Application
import config.FeatureConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's base URL: FeatureConfig's override (system property app.baseUrl) wins over the app's own URL. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConstantRepositoryTest {
    @After
    fun clearSettings() {
        // Without this, an override set in one test would still be in force when the next test
        // runs.
        System.clearProperty(FeatureConfig.BASE_URL_PROPERTY)
    }

    /**
     * A new repository on each call; the override test builds it only after setting the property.
     */
    private fun repository() = ConstantRepository(RuntimeEnvironment.getApplication())

    @Test
    fun baseUrlOverrideIsUsedAndMeansTestServers() {
        // A loopback URL on port 8123 that the repository must hand back unchanged.
        System.setProperty(FeatureConfig.BASE_URL_PROPERTY, "http://127.0.0.1:8123/")

        val repository = repository()

        assertEquals("http://127.0.0.1:8123/", repository.appBaseUrl)
        assertFalse(FeatureConfig.instance.isEnabled)
        assertEquals("https://test.link.example", repository.firebaseDynamicLinkUrl)
    }

    @Test
    fun withoutOverrideTheLiveUrlIsUsed() {
        assertTrue(FeatureConfig.instance.isEnabled)
        assertEquals("https://api.service.example", repository().appBaseUrl)
    }
}
