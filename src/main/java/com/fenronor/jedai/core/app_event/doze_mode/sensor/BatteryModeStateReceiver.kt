/*
 * Handles broadcast intents about power state. Two action branches only log whether the screen is
 * interactive. A third logs whether the device is in idle mode and passes that flag to the
 * injected BatteryModeCallback. Action names and the system service name all come from decodeText,
 * which works through its input two chars at a time under the ga.getSize1 lock.
 */
package com.fenronor.jedai.core.app_event.doze_mode.sensor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager

import com.fenronor.jedai.core.internal.ga
import com.fenronor.jedai.core.internal.BatteryModeCallback
import com.fenronor.jedai.core.logger.JedAILogger

class BatteryModeStateReceiver(
    private val timeProvider: BatteryModeCallback
) : BroadcastReceiver() {

    private val logger = JedAILogger.getLogger(BatteryModeStateReceiver::class.java)

    override fun onReceive(context: Context?, intent: Intent?) {
        val powerManager = context?.getSystemService(decodeText("", 5)) as PowerManager
        intent?.run {
            when (action) {
                decodeText("",
                    31) -> {
                    logger.fine { "Screen ON (isInteractive = ${powerManager.isInteractive})" }
                }

                decodeText("", 32) -> {
                    logger.fine { "Screen OFF (isInteractive = ${powerManager.isInteractive})" }
                }

                decodeText("", 42) -> {
                    logger.fine { "Is DozeMode:[${powerManager.isDeviceIdleMode}]" }
                    // Only this branch reaches the callback, and isDeviceIdleMode is read again
                    // here, so the value passed on can differ from the one just logged.
                    timeProvider.notifyModeChanged(powerManager.isDeviceIdleMode)
                }

                else -> {}
            }
            // Returning Unit keeps run's result non-null, so the elvis error log fires only when
            // the intent itself is null.
            Unit
        } ?: logger.error(ReceiverErrorMessage)
    }

companion object {
    private val maskA: Char = '\ufe6f'
    private val maskB: Char = '\u6402'
    private val maskC: Char = '\ua03d'
    private val maskD: Char = '\uc1c1'

    // Decrypts text in two-char blocks with 16 rounds, keeping the first `length` chars.
    private fun decodeText(text: String, length: Int): String = synchronized(ga.getSize1) {
        val chars: CharArray = text.toCharArray()
        val result = CharArray(chars.size)
        // ga.getVersion is the shared loop index, so it is reset inside the lock before each pass.
        ga.getVersion = 0
        val buffer = CharArray(2)
        while (ga.getVersion < chars.size) {
            buffer[0] = chars[ga.getVersion]
            buffer[1] = chars[ga.getVersion + 1]
            // The sum starts at 58224 and drops by 40503 after each of the 16 rounds, wrapping as
            // Int arithmetic.
            var sum: Int = 58224
            for (round in 0 until 16) {
                val first: Int = buffer[0].code
                val second: Int = buffer[1].code -
                    ((first + sum) xor ((first shl 4) + maskB.code) xor ((first ushr 5) + maskC.code))
                buffer[1] = second.toChar()
                val updated: Int = buffer[1].code
                val mixed: Int = (updated + sum) xor ((updated shl 4) + maskD.code)
                buffer[0] = (first - (((updated ushr 5) + maskA.code) xor mixed)).toChar()
                sum -= 40503
            }
            result[ga.getVersion] = buffer[0]
            result[ga.getVersion + 1] = buffer[1]
            ga.getVersion += 2
        }
        // The loop reads pairs, so the input needs an even length; only the first length chars are
        // returned.
        String(result, 0, length)
    }
}

}
