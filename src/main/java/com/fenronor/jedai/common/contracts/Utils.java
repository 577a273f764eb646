/*
 * Builds a SQL CREATE INDEX IF NOT EXISTS statement for one table and column list.
 */
package com.fenronor.jedai.common.contracts;

import java.util.Locale;

final class Utils {
    private static final String CREATE_INDEX_QUERY = "CREATE INDEX IF NOT EXISTS %s_%s_IDX ON %s (%s);";

    static String getCreateIndexesQuery(String tableName, String columns) {
        // Commas are dropped only in the index name: table T with columns "a,b" gives CREATE INDEX
        // IF NOT EXISTS T_ab_IDX ON T (a,b);
        return String.format(Locale.ENGLISH, CREATE_INDEX_QUERY, tableName, columns.replace(",", ""), tableName, columns);
    }
}
