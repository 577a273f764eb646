/*
 * Query that reads the single stored timestamp, shared by both DAO getters.
 */
@file:JvmName("UpToDateOptionKt")

package com.fenronor.jedai.debugging.microsegments.room

internal const val getTimestampQuery = "SELECT timestamp FROM UpToDateOption LIMIT 1"
