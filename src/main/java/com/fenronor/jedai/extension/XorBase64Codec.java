package com.fenronor.jedai.extension;

import android.util.Base64;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.charset.StandardCharsets;

/** XORs UTF-8 text with a repeating key and Base64-encodes the result, and back. */
public final class XorBase64Codec {
    public static final int[] key = {};

    public static String encode(String message) {
        if (message == null || message.length() <= 0) {
            return "";
        }
        byte[] encodedBytes = message.getBytes(StandardCharsets.UTF_8);
        byte[] cipherText = new byte[encodedBytes.length];
        for (int i = 0; i < encodedBytes.length; i++) {
            cipherText[i] = (byte) (encodedBytes[i] ^ key[i % 64]);
        }
        return Base64.encodeToString(cipherText, 0);
    }

    public static String decode(String cipherText) {
        try {
            if (cipherText == null || cipherText.length() <= 0) {
                return "";
            }
            byte[] enc = Base64.decode(cipherText, 0);
            byte[] decodedBytes = new byte[enc.length];
            for (int i = 0; i < enc.length; i++) {
                decodedBytes[i] = (byte) (enc[i] ^ key[i % 64]);
            }
            return new String(decodedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            String err = e.toString();
            JedAILogger.getLogger(XorBase64Codec.class).error(err);
            return "";
        }
    }
}
