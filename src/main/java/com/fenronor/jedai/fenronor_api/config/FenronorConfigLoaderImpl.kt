package com.fenronor.jedai.fenronor_api.config

import android.content.Context
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.fenronor_api.model.FenronorConfig
import com.fenronor.jedai.fenronor_api.signal_access.SignalAccessHelper
import com.fenronor.jedai.fenronor_api.utils.readJsonFile
import java.io.IOException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Asset holding the app's FenronorConfig; readJsonFile adds the ".json" extension.
 */
private const val CONFIG_FILE_NAME = "fenronor_config"

/**
 * Loads the FenronorConfig from the app's assets on first use and keeps it in memory. The signal
 * access switches stored by signalAccessHelper are laid over it when it is loaded and on each
 * refresh; updateConfig replaces it until the process ends.
 */
internal class FenronorConfigLoaderImpl(
    private val context: Context,
    private val signalAccessHelper: SignalAccessHelper
) : FenronorConfigLoader {

    private val sLogger by lazy {
        JedAILogger.getLogger("com.fenronor.jedai.fenronor_api.config.FenronorConfigLoaderImpl")
    }

    private val json = Json { ignoreUnknownKeys = true }

    private var config: FenronorConfig? = null

    @Synchronized
    override fun getFenronorConfig(): FenronorConfig =
        config ?: signalAccessHelper.updateConfigWithControlAccess(readConfigFromAssets()).also {
            config = it
        }

    @Synchronized
    override fun refreshConfigWithControlAccess() {
        config = signalAccessHelper.updateConfigWithControlAccess(getFenronorConfig())
    }

    @Synchronized
    override fun updateConfig(config: FenronorConfig) {
        this.config = config
    }

    /**
     * A missing or unreadable asset gives the default config, whose empty notification channel
     * makes JedaiSdkStarterImpl report InvalidNotificationChannelsException.
     */
    private fun readConfigFromAssets(): FenronorConfig =
        try {
            json.decodeFromString(FenronorConfig.serializer(), readJsonFile(context.assets, CONFIG_FILE_NAME))
        } catch (e: IOException) {
            sLogger.error { "Cannot read $CONFIG_FILE_NAME.json from assets: ${e.message}" }
            FenronorConfig()
        } catch (e: SerializationException) {
            sLogger.error { "Invalid $CONFIG_FILE_NAME.json: ${e.message}" }
            FenronorConfig()
        }
}
