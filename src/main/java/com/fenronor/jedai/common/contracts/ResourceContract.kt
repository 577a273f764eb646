/*
 * Holds the Resource table's create statement and one Utils.getCreateIndexesQuery result per
 * column.
 */
package com.fenronor.jedai.common.contracts

object ResourceContract {

    /**
     * UNIQUE rejects a row repeating all four values, and IF NOT EXISTS lets the statement run
     * again.
     */
    const val CREATE_RESOURCE_TABLE_72 = """
          CREATE TABLE IF NOT EXISTS Resource (
                Name TEXT,
                Type TEXT,
                Class TEXT,
                Source TEXT,
                UNIQUE (Name, Type, Class, Source)
                );
        """

    val CREATE_INDEXES_RESOURCE_TABLE_72 = arrayOf(
        Utils.getCreateIndexesQuery("Resource", "Name"),
        Utils.getCreateIndexesQuery("Resource", "Type"),
        Utils.getCreateIndexesQuery("Resource", "Class"),
        Utils.getCreateIndexesQuery("Resource", "Source")
    )

}
