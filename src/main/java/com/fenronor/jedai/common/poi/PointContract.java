package com.fenronor.jedai.common.poi;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.fenronor.jedai.common.contracts.JedAIContract;

/**
 * The SDK point contract class.
 *
 */
public class PointContract extends JedAIContract {
    /**
     * The content URI path suffix.
     */
    public static final String CONTENT_URI_SUFFIX = "point";

    /**
     * The row type.
     */
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/com.fenronor.jedai.common.contracts" + CONTENT_URI_SUFFIX;

    /**
     * The database columns.
     */
    public static final String
            COLUMN_LATITUDE = "latitude",
            COLUMN_LONGITUDE = "longitude",
            COLUMN_INDEX = "indx",
            COLUMN_POLYGON_ID = "polygon_id";

    /**
     * All columns projection.
     */
    public static final String[] PROJECTION_ALL = {"_id", COLUMN_INDEX, COLUMN_LATITUDE, COLUMN_LONGITUDE, COLUMN_POLYGON_ID};

    /**
     * The columns IDs.
     */
    public static final int COLUMN_ID_ID = 0,
            COLUMN_ID_INDEX = 1,
            COLUMN_ID_LATITUDE = 2,
            COLUMN_ID_LONGITUDE = 3,
            COLUMN_ID_POLYGON = 4;

    /**
     * Gets the SDK point content URI.
     *
     * @param context The application context.
     * @return The content URI.
     */
    public static Uri getContentUri(final Context context) {
        // The point URI is the base contract URI followed by "/" and CONTENT_URI_SUFFIX, so it
        // always ends in "/point" and tracks whatever base the context yields. Uri.parse does not
        // validate its input, so a malformed base gives a malformed Uri rather than an exception.
        return Uri.parse(JedAIContract.getContentUri(context) + "/" + CONTENT_URI_SUFFIX);
    }
}
