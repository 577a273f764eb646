/*
 * Describes the visit history data behind the provider as a MIME type, a Uri under the base
 * content Uri, and column names. PoiContract names the place-of-interest columns and VisitContract
 * names the columns of a single visit. The outer PROJECTION_ALL joins the two sets into one row
 * shape, with each visit's columns followed by its POI's columns. The nested classes extend
 * JedAIContract to inherit _ID and the authority helpers.
 */
package com.fenronor.jedai.common.contracts;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public class VisitHistoryContract extends JedAIContract {

    public static final String CONTENT_TYPE =
            ContentResolver.CURSOR_DIR_BASE_TYPE + BASE_CONTENT_TYPE + "/" + VisitHistoryContract.CONTENT_URI_SUFFIX;

    public static final String CONTENT_URI_SUFFIX = "visit";

    public static final Uri getContentUri(Context context) {
        return Uri.parse(JedAIContract.getContentUri(context) + "/" + VisitHistoryContract.CONTENT_URI_SUFFIX);
    }

    public static class PoiContract extends JedAIContract {
        public static final String COLUMN_NAME = "Name";
        public static final String COLUMN_TYPE = "Type";
        public static final String COLUMN_TAGS = "Tags";
        public static final String COLUMN_CENTER_LATITUDE = "CenterLatitude";
        public static final String COLUMN_CENTER_LONGITUDE = "CenterLongitude";
        public static final String COLUMN_POLYGON = "Polygon";
        public static final String COLUMN_ALGORITHM_TYPE = "AlgorithmType";

        /**
         * Polygon is last, so a subclass that drops it keeps the same indexes for the first seven
         * columns.
         */
        public static final String[] PROJECTION_ALL = {
                _ID, COLUMN_NAME, COLUMN_TYPE, COLUMN_TAGS, COLUMN_CENTER_LATITUDE, COLUMN_CENTER_LONGITUDE, COLUMN_ALGORITHM_TYPE, COLUMN_POLYGON
        };
    }

    public static class VisitContract extends JedAIContract {
        public static final String COLUMN_POI_ID = "PoiId";
        public static final String COLUMN_POI_ALOGRITHM_TYPE = "PoiAlgorithmType";
        public static final String COLUMN_ENTER_TIMESTAMP = "EnterTimestamp";
        public static final String COLUMN_EXIT_TIMESTAMP = "ExitTimestamp";
        public static final String COLUMN_ENTER_TIMESTAMP_LOCAL = "EnterTimestampLocal";
        public static final String COLUMN_EXIT_TIMESTAMP_LOCAL = "ExitTimestampLocal";
        public static final String COLUMN_LATITUDE = "Latitude";
        public static final String COLUMN_LONGITUDE = "Longitude";
        public static final String COLUMN_ALTITUDE = "Altitude";
        public static final String COLUMN_ACCURACY = "Accuracy";

        /**
         * A cursor over this projection has eleven columns, with _ID at index 0; each timestamp
         * appears twice, once plain and once in its Local column.
         */
        public static final String[] PROJECTION_ALL = {
                _ID, COLUMN_POI_ID, COLUMN_POI_ALOGRITHM_TYPE, COLUMN_ENTER_TIMESTAMP, COLUMN_EXIT_TIMESTAMP, COLUMN_ENTER_TIMESTAMP_LOCAL, COLUMN_EXIT_TIMESTAMP_LOCAL, COLUMN_LATITUDE, COLUMN_LONGITUDE, COLUMN_ALTITUDE, COLUMN_ACCURACY
        };
    }

    /**
     * Sixteen columns: _ID and nine visit columns, then six POI columns. It leaves out the visit's
     * PoiAlgorithmType and the POI polygon, so code that reads by index must follow this order and
     * not the order of the nested projections.
     */
    public static final String[] PROJECTION_ALL = {
            _ID,
            VisitContract.COLUMN_POI_ID,
            VisitContract.COLUMN_ENTER_TIMESTAMP,
            VisitContract.COLUMN_EXIT_TIMESTAMP,
            VisitContract.COLUMN_ENTER_TIMESTAMP_LOCAL,
            VisitContract.COLUMN_EXIT_TIMESTAMP_LOCAL,
            VisitContract.COLUMN_LATITUDE,
            VisitContract.COLUMN_LONGITUDE,
            VisitContract.COLUMN_ALTITUDE,
            VisitContract.COLUMN_ACCURACY,
            PoiContract.COLUMN_NAME,
            PoiContract.COLUMN_TYPE,
            PoiContract.COLUMN_TAGS,
            PoiContract.COLUMN_CENTER_LATITUDE,
            PoiContract.COLUMN_CENTER_LONGITUDE,
            PoiContract.COLUMN_ALGORITHM_TYPE
    };
}
