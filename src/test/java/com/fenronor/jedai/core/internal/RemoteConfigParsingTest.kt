package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.config.JedAISDKConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The remote config as BatteryBroadcastReceiver.parseConfig reads it into the joined JedAISDKConfig. */
class RemoteConfigParsingTest {

    @Test
    fun readsTheSectionsUnderTheKeysTheServerSends() {
        val config = BatteryBroadcastReceiver.parseConfig(
            """{"FenronorDefaultConfig": {
                 "Operational": {"EnabledPercentage": 40, "Unknown": 1},
                 "Report": {"JeMATrigger": {"UseMSTag": true},
                            "Events": {"Historical": {"Url": "https://reports.test/events"}}},
                 "Services": {"NetProviderResolution": {"Active": true, "Url": "https://isp.test"}}}}"""
        )!!.fenronorDefaultConfig

        assertEquals(40, config.operational.enabledPercentage)
        assertTrue(config.report.jemaTriggerReport.useMsTag)
        assertTrue(config.report.jemaTriggerReport.historical.active)
        assertEquals("https://reports.test/events", config.report.events.historical.url)
        assertEquals("https://isp.test", config.services.netProviderResolution.url)
    }

    @Test
    fun anEmptyObjectGivesTheDefaultsAndBrokenTextGivesNull() {
        val defaults = BatteryBroadcastReceiver.parseConfig("{}")!!.fenronorDefaultConfig
        assertEquals(100, defaults.operational.enabledPercentage)
        assertFalse(defaults.services.netProviderResolution.active)

        assertNull(BatteryBroadcastReceiver.parseConfig("{\"FenronorDefaultConfig\": "))
    }

    @Test
    fun aLocalResolutionStaysOnOnlyWhenBothSidesEnableIt() {
        val remote = JedAISDKConfig.FenronorDefaultConfig.Services.NetProviderResolution(active = true, url = null)
        val local = JedAISDKConfig.FenronorDefaultConfig.Services.NetProviderResolution(active = false, url = "https://local.test")

        val merged = remote.mergeWith(local)

        assertFalse(merged.active)
        assertEquals("https://local.test", merged.url)
    }
}
