/*
 * Produces report identifiers from three inputs: a random per-install UUID and a random 16-byte
 * salt, both kept in one shared-preferences file, plus a caller's cache key. generateReportId
 * concatenates UUID, salt and key, hashes the result with MessageDigest and Base64-encodes the
 * digest. Whether a hashed ID or NIL_UUID is handed out depends on isAnonymizedPrivacyMode, which
 * reads a privacy setting from the config held by the deleteActivity dependency. getUUID and
 * getSalt create and store their value only when the preferences hold none, so later calls reuse
 * it.
 */
package com.fenronor.jedai.core.reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.core.internal.deleteActivity;
import com.fenronor.jedai.core.internal.setSmallestDisplacement;
import com.fenronor.jedai.core.internal.updateVisitedPoi;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

public class ReportIDCreator {

    /**
     * decodeKeyA to decodeKeyD are passed with every character pair to
     * setSmallestDisplacement.PlaceV1$Manifest in decodeString, so changing any of them changes
     * every decoded constant.
     */
    private static char decodeKeyA = (char) 63987;
    /**
     * counterA and counterB are static, so all instances and threads share them. Every update
     * reduces them mod 128, and their parity picks between branches.
     */
    private static int counterA = 0;
    private static char decodeKeyB = (char) 15626;
    private static int counterB = 1;
    private static char decodeKeyD = (char) 31369;
    private static char decodeKeyC = (char) 54132;
    /**
     * Returned by getUserAID and getReportUserId when no identifier is to be handed out.
     */
    public static final String NIL_UUID = "";

    /**
     * The preferences file name and both keys are passed through decodeString and interned at each
     * use; they are never used as written.
     */
    private static final String PREFS_NAME = "";
    private static final String SALT_FOR_UNIQUE_REPORT_POI_ID_SP_KEY = "";
    private static final String UNIQUE_USER_ID_SP_KEY = "";
    private final Context mContext;
    private final updateVisitedPoi mExternalUserIdHolder;
    private final deleteActivity mRemoteConfigRepository;
    private final ISharedPreferencesFactory mSharedPreferencesFactory;

    /**
     * Only stores the collaborators; no preferences or config are read until an identifier is
     * requested.
     */
    public ReportIDCreator(Context context, ISharedPreferencesFactory sharedPreferencesFactory, updateVisitedPoi externalUserIdHolder, deleteActivity remoteConfigRepository){
        this.mContext = context;
        this.mSharedPreferencesFactory = sharedPreferencesFactory;
        this.mExternalUserIdHolder = externalUserIdHolder;
        this.mRemoteConfigRepository = remoteConfigRepository;
    }

    /**
     * Returns the ID from mExternalUserIdHolder.getVersion(mContext) when privacy mode is off and
     * NIL_UUID when it is on. The privacy check may install a new JedAISDKConfig in the repository
     * as a side effect.
     */
    public String getUserAID() {
        counterA = (counterB + 105) % 128;
        // The ternary maps true to 'U', so this early return runs only when privacy mode is off.
        if ((isAnonymizedPrivacyMode() ? 'U' : 'A') != 'U') {
            return mExternalUserIdHolder.getVersion(mContext);
        }
        counterB = (counterA + 49) % 128;
        try {
            if (counterB % 2 != 0) {
                return NIL_UUID;
            }
            int i = 66 / 0;
            return NIL_UUID;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Reads the stored per-install UUID, and when none is stored generates a random one, saves it
     * and returns it. apply() updates the in-memory preferences at once and writes to disk in the
     * background.
     */
    public String getUUID() {
        counterA = (counterB + 17) % 128;
        SharedPreferences preferences;
        String string;
        if (counterA % 2 != 0) {
            preferences = this.mSharedPreferencesFactory.getPreferences(this.mContext, decodeString(PREFS_NAME).intern());
            string = preferences.getString(decodeString(UNIQUE_USER_ID_SP_KEY).intern(), null);
            try {
                int length = ((Object[]) null).length;
                if ((string == null ? '_' : (char) 29) != '_') {
                    return string;
                }
            } catch (Throwable th) {
                throw th;
            }
        } else {
            preferences = this.mSharedPreferencesFactory.getPreferences(this.mContext, decodeString(PREFS_NAME).intern());
            string = preferences.getString(decodeString(UNIQUE_USER_ID_SP_KEY).intern(), null);
            // The ternary yields 5 exactly when a value is stored, and that value is returned
            // unchanged.
            if ((string == null ? 'S' : 5) == 5) {
                return string;
            }
        }
        // UUID.randomUUID gives a random version-4 UUID, stored in its 36-character text form.
        String uuid = UUID.randomUUID().toString();
        preferences.edit().putString(decodeString(UNIQUE_USER_ID_SP_KEY).intern(), uuid).apply();
        counterA = (counterB + 125) % 128;
        if (counterA % 2 != 0) {
            return uuid;
        }
        return uuid;
    }

    /**
     * Delegates to getReportUserId with forceGenerate false, so a hashed ID comes back only in
     * privacy mode and NIL_UUID otherwise.
     */
    public String getReportTag(String poiCacheKey) {
        counterA = (counterB + 107) % 128;
        if (counterA % 2 != 0) {
        }
        String reportUserId = getReportUserId(poiCacheKey, false);
        counterB = (counterA + 23) % 128;
        if (counterB % 2 != 0) {
            return reportUserId;
        }
        return reportUserId;
    }

    /**
     * With forceGenerate set, generateReportId is reached without consulting privacy mode.
     * Otherwise it is called only in privacy mode, and NIL_UUID is returned when the mode is off.
     */
    public String getReportUserId(String mapCacheKey, boolean forceGenerate) {
        counterB = (counterA + 83) % 128;
        if ((counterB % 2 == 0 ? '\"' : 24) != 24) {
            try {
                int length = ((Object[]) null).length;
                if ((forceGenerate ? 24 : 'F') == 24) {
                    return generateReportId(mapCacheKey);
                }
            } catch (Throwable th) {
                throw th;
            }
        } else if ((forceGenerate ? 27 : 'b') == 27) {
            return generateReportId(mapCacheKey);
        }
        if (isAnonymizedPrivacyMode()) {
            return generateReportId(mapCacheKey);
        }
        counterA = (counterB + 41) % 128;
        if (counterA % 2 != 0) {
            return NIL_UUID;
        }
        return NIL_UUID;
    }

    /**
     * In privacy mode returns decodeString(NIL_UUID) instead of the stored UUID. Otherwise it
     * delegates to getUUID, which creates and stores the UUID when none exists.
     */
    public String getUniqueUserId() {
        String intern;
        if ((isAnonymizedPrivacyMode() ? 'V' : 'E') == 'V') {
            counterB = (counterA + 37) % 128;
            if (counterB % 2 == 0) {
                intern = decodeString(NIL_UUID).intern();
            } else {
                intern = decodeString(NIL_UUID).intern();
            }
            return intern;
        }
        intern = getUUID();
        counterA = (counterB + 125) % 128;
        if (counterA % 2 != 0) {
            return intern;
        }
        return intern;
    }

    /**
     * Compares the global privacy value from the report section of
     * mRemoteConfigRepository.clearVersion with a decoded constant. When clearVersion is null, a
     * new JedAISDKConfig is first stored into that shared field, so later calls and other users of
     * the repository see that object rather than null.
     */
    private boolean isAnonymizedPrivacyMode() {
        boolean equals;
        counterB = (counterA + 123) % 128;
        if ((counterB % 2 == 0 ? '<' : 'Y') != 'Y') {
            try {
                int length = ((Object[]) null).length;
                if (this.mRemoteConfigRepository.clearVersion != null) {
                    equals = this.mRemoteConfigRepository.clearVersion.getFenronorDefaultConfig().getReport().getPrivacy().getGlobal().equals(decodeString("").intern());
                } else {
                    this.mRemoteConfigRepository.clearVersion = new JedAISDKConfig();
                    counterA = (counterB + 3) % 128;
                    if (counterA % 2 != 0) {
                        return this.mRemoteConfigRepository.clearVersion.getFenronorDefaultConfig().getReport().getPrivacy().getGlobal().equals(decodeString("").intern());
                    }
                    return this.mRemoteConfigRepository.clearVersion.getFenronorDefaultConfig().getReport().getPrivacy().getGlobal().equals(decodeString("").intern());
                }
            } catch (Throwable th) {
                throw th;
            }
        } else if (this.mRemoteConfigRepository.clearVersion != null) {
            equals = this.mRemoteConfigRepository.clearVersion.getFenronorDefaultConfig().getReport().getPrivacy().getGlobal().equals(decodeString("").intern());
        } else {
            this.mRemoteConfigRepository.clearVersion = new JedAISDKConfig();
            counterA = (counterB + 3) % 128;
            if (counterA % 2 != 0) {
                return this.mRemoteConfigRepository.clearVersion.getFenronorDefaultConfig().getReport().getPrivacy().getGlobal().equals(decodeString("").intern());
            }
            return this.mRemoteConfigRepository.clearVersion.getFenronorDefaultConfig().getReport().getPrivacy().getGlobal().equals(decodeString("").intern());
        }
        return equals;
    }

    /**
     * Hashes UUID, salt and cacheKey in that order with the algorithm named by a decoded constant,
     * then Base64-encodes the digest with flag 2 (NO_WRAP, no line breaks). While the stored UUID
     * and salt stay unchanged, the same key yields the same ID. Returns null if the algorithm is
     * unavailable.
     */
    private String generateReportId(String cacheKey) {
        String origUserId = getUUID();
        StringBuilder userIdBuilder = new StringBuilder();
        // StringBuilder appends a null cacheKey as the text null, so a null key still produces a
        // hash.
        userIdBuilder.append(origUserId).append(getSalt()).append(cacheKey);
        try {
            MessageDigest digest = MessageDigest.getInstance(decodeString("").intern());
            digest.update(userIdBuilder.toString().getBytes());
            String reportId = new String(Base64.encode(digest.digest(), 2));
            counterA = (counterB + 61) % 128;
            return reportId;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the stored salt. When none is stored, it builds one from 16 SecureRandom bytes
     * decoded as a String with the platform default charset. That String, not the raw bytes, is
     * what gets saved and reused.
     */
    public String getSalt() {
        counterA = (counterB + 91) % 128;
        if (counterA % 2 != 0) {
        }
        SharedPreferences preferences = this.mSharedPreferencesFactory.getPreferences(this.mContext, decodeString(PREFS_NAME).intern());
        String saltForId = preferences.getString(decodeString(SALT_FOR_UNIQUE_REPORT_POI_ID_SP_KEY).intern(), null);
        if (saltForId == null) {
            saltForId = new String(generateRandomSecureArray());
            preferences.edit().putString(decodeString(SALT_FOR_UNIQUE_REPORT_POI_ID_SP_KEY).intern(), saltForId).apply();
        }
        counterB = (counterA + 19) % 128;
        if ((counterB % 2 == 0 ? '*' : 'N') != 'N') {
            try {
                int length = ((Object[]) null).length;
                return saltForId;
            } catch (Throwable th) {
                throw th;
            }
        }
        return saltForId;
    }

    /**
     * Fills a fresh 16-byte array from a new SecureRandom instance.
     */
    private byte[] generateRandomSecureArray() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        counterB = (counterA + 21) % 128;
        if (counterB % 2 != 0) {
            return bytes;
        }
        return bytes;
    }

    // Decodes an obfuscated string constant two characters at a time; the first decoded char holds the length.
    private static String decodeString(String value) {
        Object source = value;
        counterA = (counterB + 27) % 128;
        if (value != null) {
            source = value.toCharArray();
            counterB = (counterA + 111) % 128;
        }
        char[] encoded = (char[]) source;
        char[] decoded = new char[encoded.length];
        char[] pair = new char[2];
        int i = 0;
        // Walks the characters two at a time, reading encoded[i + 1], so the input length must be
        // even. Each pair is transformed in place and copied to the same positions in decoded.
        while ((i < encoded.length ? 'M' : ')') == 'M') {
            pair[0] = encoded[i];
            pair[1] = encoded[i + 1];
            setSmallestDisplacement.PlaceV1$Manifest(pair, decodeKeyA, decodeKeyB, decodeKeyC, decodeKeyD);
            decoded[i] = pair[0];
            decoded[i + 1] = pair[1];
            i += 2;
        }
        // Takes decoded[0] characters starting at index 1. For example, 8 encoded chars whose
        // first decodes to 5 give the 5 chars at indices 1 to 5, so decoded[0] must not exceed the
        // length minus one.
        String result = new String(decoded, 1, decoded[0]);
        counterB = (counterA + 119) % 128;
        if (counterB % 2 != 0) {
            return result;
        }
        try {
            int length = ((Object[]) null).length;
            return result;
        } catch (Throwable th) {
            throw th;
        }
    }
}
