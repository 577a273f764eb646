/*
 * Supplies the HTTP headers for network requests: a device header, an API key header and a package
 * header, in that order. Each header name comes from decrypt, which runs under the shared lock in
 * XorCipherState. Each value comes from DeviceProperties or from JedAI. The provider is a
 * singleton injected with the device properties and an Android context.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.common.DeviceProperties
import com.fenronor.jedai.core.network.HttpRequestHeader
import com.fenronor.jedai.core.network.IRequestHeaderProvider
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RequestHeaderProvider @Inject constructor(
    private val deviceProperties: DeviceProperties,
    private val context: Context,
) : IRequestHeaderProvider {

    /**
     * Builds a new list on each call, so the values follow the current device properties and API
     * key.
     */
    override fun getHeaders(): List<HttpRequestHeader> =
        listOf(
            deviceHeader(),
            apiKeyHeader(),
            packageHeader()
        )

    private fun deviceHeader(): HttpRequestHeader {
        // Only the sign of the friction is used: it adds 1, 0 or -1 to the key passed to decrypt.
        val scrollFriction = ViewConfiguration.getScrollFriction()
        return HttpRequestHeader(
            decrypt("", (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 24762).intern(),
            deviceProperties.getDeviceValue(context)
        )
    }

    private fun packageHeader(): HttpRequestHeader {
        // The packed position of group 0 is used only through its sign, which shifts the decrypt
        // key by -1, 0 or 1.
        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
        return HttpRequestHeader(
            decrypt("", (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 46619).intern(),
            deviceProperties.getManifestValue()
        )
    }

    private companion object {
        // XOR key of the string literal cipher.
        private const val XOR_KEY = 3563253753363640817L

        @JvmStatic
        fun apiKeyHeader(): HttpRequestHeader {
            // A null API key is sent as an empty header value instead of failing.
            return HttpRequestHeader(
                decrypt("", TextUtils.lastIndexOf("", '0') + 14924).intern(),
                JedAI.getApiKey() ?: ""
            )
        }

        // Decodes an obfuscated literal by XOR-ing each char with its position times the key.
        private fun decrypt(encrypted: String, key: Int): String {
            val chars = encrypted.toCharArray()
            // The lock covers the whole loop because key and index are shared fields in
            // XorCipherState, and concurrent calls would otherwise overwrite each other's
            // position.
            synchronized(XorCipherState.lock) {
                XorCipherState.key = key
                val result = CharArray(chars.size)
                XorCipherState.index = 0
                while (XorCipherState.index < chars.size) {
                    // Each output char is the input char XOR (index times key) XOR XOR_KEY, cut
                    // back to 16 bits by toChar. At index 0 the product is 0, so only XOR_KEY
                    // applies.
                    result[XorCipherState.index] = (chars[XorCipherState.index].code.toLong() xor
                            (XorCipherState.index * XorCipherState.key).toLong() xor XOR_KEY).toInt().toChar()
                    XorCipherState.index++
                }
                return String(result)
            }
        }
    }
}
