package com.fenronor.jedai.common.contracts;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;

public abstract class JedAIContract implements BaseColumns {

    /**
     * Prefix for the MIME types built by the contract classes; they append it to a ContentResolver
     * base type.
     */
    public static final String BASE_CONTENT_TYPE = "/com.fenronor.jedai.common.contracts";

    private static final String AUTHORITY_SUFFIX = ".jedai.contentprovider";

    /**
     * Returns the provider's authority unique for this app instance based on its metadata
     */
    public static String getAuthority(final Context context) {
        // Authority is the manifest app id plus the suffix, e.g. "abc" gives
        // "abc.jedai.contentprovider". A null prefix concatenates as the text "null".
        return getAuthorityPrefix(context) + AUTHORITY_SUFFIX;
    }

    /**
     * Returns the provider's content Uri associated with this app id
     */
    public static Uri getContentUri(final Context context) {
        return Uri.parse("content://" + getAuthority(context));
    }

    private static String getAuthorityPrefix(final Context context) {
        try {
            // GET_META_DATA is required; without it ai.metaData is not filled in.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            return bundle.getString("fenronor_app_id");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only after the package lookup fails.
        return null;
    }

}
