/*
 * Builds the metadata records for a memory's time window by running three database queries, for
 * home places, office places and places in the home country, and joining their rows in that order.
 * The home country comes from the home cluster that the cluster calculator reports for the current
 * system time. Query texts are built at run time by decode from a static character table, which is
 * filled once when the class loads. Decode keeps its loop counter in shared static state, so it
 * runs under a shared lock.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class TransitionBroadcastReceiver {

    /**
     * XOR multiplier in decode: each character is mixed with its index times this value.
     */
    private static long decodeKey = 4491996368786213710L;

    /**
     * Character table that decode reads from; it is assigned once, in the static initializer.
     */
    private static char[] encodedChars;

    private final HomeOfficeClusterCalculator homeOfficeCalculator;

    private final SystemTime systemTime;

    private final DatabaseApi database;

    static {
        // Any throwable raised while filling the table is rethrown as is through sneakyThrow, so
        // class initialization fails.
        try {
            char[] chars = new char[3078];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 3078);
            encodedChars = chars;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Inject
    public TransitionBroadcastReceiver(DatabaseApi database, SystemTime systemTime, HomeOfficeClusterCalculator homeOfficeCalculator) {
        this.homeOfficeCalculator = homeOfficeCalculator;
        this.systemTime = systemTime;
        this.database = database;
    }

    public final List<MetaDataRecord> getAllMetaData(MemoryInfo memoryInfo){
        // The home cluster is looked up at the current time. When none is returned, the country
        // stays null and the country query returns nothing.
        HomeOfficeClusterCalculator.ClusterData homeData = homeOfficeCalculator.getHomeClusterData(systemTime.currentTimeMillis());
        String homePlaceCountry = null;
        if (homeData != null) {
            homePlaceCountry = homeData.country;
        }

        float maxVolume = AudioTrack.getMaxVolume();
        String homeQuery = decode((char) Color.argb(0, 0, 0, 0),
                372 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern();
        float complexToFloat = TypedValue.complexToFloat(0);
        String officeQuery = decode((char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                Drawable.resolveOpacity(0, 0) + 372,
                372 - (ViewConfiguration.getTouchSlop() >> 8)).intern();

        // Both place queries bind the window as two string parameters, start first and then end.
        List<MetaDataRecord> hPlaceResult = queryMetaData(MetaDataGenerator.HOME, homeQuery,
                new String[]{String.valueOf(memoryInfo.start), String.valueOf(memoryInfo.end)});
        List<MetaDataRecord> oPlaceResult = queryMetaData(MetaDataGenerator.OFFICE, officeQuery,
                new String[]{String.valueOf(memoryInfo.start), String.valueOf(memoryInfo.end)});
        List<MetaDataRecord> cPlaceResult = getMetaDataForCountry(memoryInfo, homePlaceCountry);

        // The result is a new list, separate from the per-query lists, ordered home, then office,
        // then country.
        List<MetaDataRecord> metaDataList = new ArrayList<>(hPlaceResult);
        metaDataList.addAll(oPlaceResult);
        metaDataList.addAll(cPlaceResult);
        return metaDataList;
    }

    private List<MetaDataRecord> queryMetaData(MetaDataGenerator metaType, String query, String[] params) {
        List<MetaDataRecord> metaDataList = new ArrayList<>();

        List<MemoryRecord> result = database.query(query, params, new PlaceRowMapper());

        if (!result.isEmpty()) {
            for (MemoryRecord memory : result) {
                // Each row becomes one record of the given type carrying the row's key, value and
                // count. The other fields are zero or null.
                metaDataList.add(new MetaDataRecord(metaType, memory.key, memory.value, 0, 0, null, null, memory.count));
            }
        }

        return metaDataList;
    }

    private List<MetaDataRecord> getMetaDataForCountry(MemoryInfo info, String countryCode) {
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        String query = decode((char) (38399 - View.MeasureSpec.makeMeasureSpec(0, 0)),
                2334 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 744)
                .intern();

        List<MetaDataRecord> metaDataList = new ArrayList<>();
        // A null country gives an empty list without calling the database. Otherwise the country
        // code is the third parameter, after start and end.
        if (countryCode != null) {
            String[] queryParams = new String[]{String.valueOf(info.start), String.valueOf(info.end), countryCode};
            List<MemoryRecord> list = database.query(query, queryParams, new CountryRowMapper());
            if (!list.isEmpty()) {
                for (MemoryRecord memory : list) {
                    metaDataList.add(new MetaDataRecord(MetaDataGenerator.COUNTRY, memory.key, memory.value, 0, 0,
                            null, null, memory.count));
                }
            }
        }
        return metaDataList;
    }

    // Decodes a slice of the encoded character table with an index-dependent XOR key.
    private static String decode(char key, int length, int offset) {
        String decoded;
        // The lock is needed because the index is a shared static field. Without it, concurrent
        // calls would overwrite each other's positions.
        synchronized (StringDecoderState.lock) {
            char[] chars = new char[length];
            StringDecoderState.index = 0;
            while (StringDecoderState.index < length) {
                // The product of index and decodeKey is a long, and the cast to char keeps only
                // its low 16 bits. At index 0 the product is 0, so the first character is
                // encodedChars[offset] ^ key.
                chars[StringDecoderState.index] = (char) (int) (encodedChars[StringDecoderState.index + offset]
                        ^ StringDecoderState.index * decodeKey ^ key);
                StringDecoderState.index++;
            }
            decoded = new String(chars);
        }
        return decoded;
    }

    // Rethrows any throwable without wrapping it or declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
