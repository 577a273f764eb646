package com.fenronor.jedai.extension;

import android.util.Base64;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.charset.StandardCharsets;

/** XORs UTF-8 text with a repeating key and Base64-encodes the result, and back. */
public final class XorBase64Codec {
    /** This build's own 64-entry key (the tree held an emptied one): values are read back with the key they were stored with. */
    public static final int[] key = {
            24, 79, 88, 19, 226, 10, 62, 43, 246, 233, 176, 21, 77, 209, 142, 16,
            167, 141, 7, 235, 31, 30, 158, 158, 186, 236, 147, 9, 133, 105, 48, 200,
            17, 44, 28, 48, 8, 173, 201, 225, 253, 134, 206, 161, 16, 194, 250, 243,
            56, 170, 52, 146, 163, 29, 81, 116, 230, 178, 157, 189, 56, 222, 48, 215
    };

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
