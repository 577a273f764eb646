/*
 * Maps each place-provider configuration to a locator object, returned as a LatLong. locatorFor
 * tests the config's concrete type in a fixed order and builds the matching locator. It hands that
 * locator only what its type needs: the personal POI manager, the shared cache path with the
 * network call factory, or a PoiSource taken from its provider. The cache path is built once in
 * the constructor from the context's cache directory and two decoded segments.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.GeoJsonPlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.PlacesPlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.poigeofence.PoiPlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.staticgeofence.StaticPlaceProviderConfig;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Turns the declarative [BasePlaceProviderConfig] into a runtime [LatLong].
 */
@Singleton
public final class PlaceProviderResolver {

    private final PersonalPoiManager poiManager;
    /**
     * This is a Provider rather than a PoiSource, so each POI config gets a PoiSource fetched when
     * locatorFor runs, not at construction.
     */
    private final Provider<PoiSource> poiSourceProvider;
    private final FenronorNetworkCallFactory networkCallFactory;
    /**
     * The GeoJSON and Places locators share this path, and both also receive networkCallFactory.
     */
    private final String cacheDirPath;

    @Inject
    public PlaceProviderResolver(Context context,
                                 PersonalPoiManager poiManager,
                                 Provider<PoiSource> poiSourceProvider,
                                 FenronorNetworkCallFactory networkCallFactory) {
        // getCacheDir returns a File, and its string form supplies the path that the two decoded
        // segments are appended to.
        this.cacheDirPath = context.getCacheDir() + decode("", -TextUtils.indexOf("", '0')).intern() + decode("", 25 - ExpandableListView.getPackedPositionType(0L)).intern();
        this.poiManager = poiManager;
        this.poiSourceProvider = poiSourceProvider;
        this.networkCallFactory = networkCallFactory;
    }

    /**
     * A null config matches no instanceof test and reaches config.getClass() on the last line. It
     * therefore fails with NullPointerException rather than IllegalStateException.
     */
    public LatLong locatorFor(BasePlaceProviderConfig config) {
        if (config instanceof StaticPlaceProviderConfig) {
            return new StaticPlaceLocator((StaticPlaceProviderConfig) config);
        }
        if (config instanceof PersonalPlaceProviderConfig) {
            return new PersonalPlaceLocator((PersonalPlaceProviderConfig) config, poiManager);
        }
        if (config instanceof GeoJsonPlaceProviderConfig) {
            GeoJsonPlaceLocator locator = new GeoJsonPlaceLocator((GeoJsonPlaceProviderConfig) config, cacheDirPath, networkCallFactory);
            int step = stateOne + 83;
            stateTwo = step % 128;
            return locator;
        }
        if (config instanceof PlacesPlaceProviderConfig) {
            return new PlacesPlaceLocator((PlacesPlaceProviderConfig) config, cacheDirPath, networkCallFactory);
        }
        if (config instanceof PoiPlaceProviderConfig) {
            // poiSourceProvider.get() runs on each call, so whether locators share one PoiSource
            // depends on how the provider is scoped.
            PoiPlaceLocator locator = new PoiPlaceLocator((PoiPlaceProviderConfig) config, poiSourceProvider.get());
            int step = stateTwo + 13;
            stateOne = step % 128;
            // Counter step; an even value ends in a division by zero.
            if (step % 2 == 0) {
                int trap = 5 / 0;
            }
            return locator;
        }
        // Any config type not matched above ends here. The message ends with the config's simple
        // class name, which shows which type had no locator.
        throw new IllegalStateException(decode("", 45 - (ViewConfiguration.getScrollBarSize() >> 8)).intern() + config.getClass().getSimpleName());
    }

    // Decodes an obfuscated string literal, two chars per block.
    private static String decode(String str, int n) {
        char[] charArray = (str != null ? str.toCharArray() : null);
        // FeistelStringCipher.index is a shared static. The lock stops two decodes from
        // interleaving their positions.
        synchronized (FeistelStringCipher.lock) {
            char[] decoded = new char[charArray.length];
            FeistelStringCipher.index = 0;
            char[] pair = new char['\002'];
            // Characters are taken two at a time as one block, so an odd-length input would read
            // past the end at index + 1.
            while (FeistelStringCipher.index < charArray.length) {
                char c0 = charArray[FeistelStringCipher.index];
                char c1 = charArray[FeistelStringCipher.index + 1];
                int sum = 58224;
                // Each of the sixteen rounds subtracts a keyed mix of one half from the other. sum
                // starts at 58224 and drops by 40503 per round.
                for (int j = 0; j < 16; j++) {
                    c1 = (char) (c1 - ((c0 + sum ^ (c0 << '\004') + keyMid) ^ (c0 >>> '\005') + keyLow));
                    c0 = (char) (c0 - (((c1 + sum ^ (c1 << '\004') + keyTop) ^ (c1 >>> '\005') + keyHigh)));
                    sum = sum - 40503;
                }
                pair[0] = c0;
                pair[1] = c1;
                decoded[FeistelStringCipher.index] = (char) pair[0];
                decoded[FeistelStringCipher.index + 1] = (char) pair[1];
                FeistelStringCipher.index += 2;
            }
            // Only the first n decoded chars form the result, so n must not exceed the input
            // length.
            return new String(decoded, 0, n);
        }
    }

    private static int stateOne = 1;
    private static int stateTwo = 0;
    /**
     * These four key chars are the same for every decode call.
     */
    private static char keyHigh = 50283;
    private static char keyMid = 2609;
    private static char keyLow = 55233;
    private static char keyTop = 60578;
}
