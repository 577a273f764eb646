/*
 * Holds the select-all query that PoiTypeOption DAO methods share.
 */
@file:JvmName("PoiTypeOptionKt")

package com.fenronor.jedai.debugging.microsegments.room

internal const val getAllTypesQuery = "SELECT * FROM PoiTypeOption"
