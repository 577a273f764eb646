/*
 * Describes the top-POI table: its MIME type, its Uri under the base content Uri, and a column set
 * that keeps the POI columns but puts a score in place of the polygon.
 */
package com.fenronor.jedai.common.contracts;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public class TopPoiContract extends VisitHistoryContract.PoiContract {

    public static final String CONTENT_TYPE =
            ContentResolver.CURSOR_DIR_BASE_TYPE + BASE_CONTENT_TYPE + TopPoiContract.CONTENT_URI_SUFFIX;

    public static final String CONTENT_URI_SUFFIX = "top_poi";

    /**
     * Returns the provider's top poi content Uri associated with this app id
     */
    public static Uri getContentUri(final Context context) {
        return Uri.parse(JedAIContract.getContentUri(context) + "/" + TopPoiContract.CONTENT_URI_SUFFIX);
    }

    public static final String COLUMN_SCORE = "score";
    /**
     * The first seven columns match the parent projection in order, so indexes 0 to 6 mean the
     * same in both; score takes index 7, where the parent has polygon.
     */
    public static final String[] PROJECTION_ALL = {
            _ID, COLUMN_NAME, COLUMN_TYPE, COLUMN_TAGS,
            COLUMN_CENTER_LATITUDE, COLUMN_CENTER_LONGITUDE, COLUMN_ALGORITHM_TYPE, COLUMN_SCORE
    };
}
