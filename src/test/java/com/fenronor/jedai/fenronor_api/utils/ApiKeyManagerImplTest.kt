package com.fenronor.jedai.fenronor_api.utils

import android.content.Context
import android.os.Bundle
import com.fenronor.jedai.fenronor_api.exceptions.NoApiKeyException
import com.fenronor.jedai.fenronor_api.storage.PluginPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiKeyManagerImplTest {

    private val manifestKey = "m".repeat(32)

    /** Joined as pluginModule joins it: the validator, the manifest meta-data, PLUGIN_PREFS storage. */
    private fun manager(metaData: Bundle = Bundle().apply { putString(FENRONOR_API_KEY, manifestKey) }) =
        ApiKeyManagerImpl(
            ApiKeyValidator(), metaData,
            PluginPreferences(RuntimeEnvironment.getApplication().getSharedPreferences("PLUGIN_PREFS", Context.MODE_PRIVATE))
        )

    @Test
    fun aStoredKeyWinsOverTheManifestKey() {
        assertEquals(manifestKey, manager().readApiKey())

        manager().setApiKey("s".repeat(32))

        assertEquals("s".repeat(32), manager().readApiKey())
    }

    @Test(expected = NoApiKeyException::class)
    fun aKeyOfTheWrongLengthIsNotStored() {
        manager().setApiKey("short")
    }

    @Test(expected = NoApiKeyException::class)
    fun withoutAStoredKeyAnInvalidManifestKeyIsRefused() {
        manager(Bundle().apply { putString(FENRONOR_API_KEY, "short") }).readApiKey()
    }
}
