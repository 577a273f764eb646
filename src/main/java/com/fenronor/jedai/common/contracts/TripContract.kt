/*
 * Defines the Trip table's name, column names and cursor positions, plus the SQL for each
 * successive shape of that table and for two views over trip data. PROJECTION_ALL fixes the column
 * order that the COLUMN_ID_* positions index into, so cursor reads through it can fetch fields by
 * number. The CREATE_TABLE_* strings add columns step by step, and since each uses IF NOT EXISTS,
 * an existing table keeps its old columns unless UPGRADE_TABLE drops it first.
 */
package com.fenronor.jedai.common.contracts

import android.provider.BaseColumns

object TripContract : BaseColumns {
    /**
     * Also the name that CREATE_VIEW_TRIP_54 gives its view.
     */
    const val TABLE_NAME = "Trip"

    /**
     * Redeclared from BaseColumns, whose value is _id, so it can be used unqualified in the
     * templates below and as TripContract._ID.
     */
    const val _ID = BaseColumns._ID
    const val COLUMN_START_TIMESTAMP = "StartTimestamp"
    const val COLUMN_START_TIMESTAMP_LOCAL = "StartTimestampLocal"
    const val COLUMN_STOP_TIMESTAMP = "StopTimestamp"
    const val COLUMN_STOP_TIMESTAMP_LOCAL = "StopTimestampLocal"

    const val COLUMN_START_LATITUDE = "StartLatitude"
    const val COLUMN_START_LONGITUDE = "StartLongitude"
    const val COLUMN_STOP_LATITUDE = "StopLatitude"
    const val COLUMN_STOP_LONGITUDE = "StopLongitude"

    const val COLUMN_START_COUNTRY = "StartCountry"
    const val COLUMN_STOP_COUNTRY = "StopCountry"
    const val COLUMN_VEHICLE_TYPE = "VehicleType"

    const val COLUMN_DRIVING_TIME = "DrivingTime"
    const val COLUMN_DRIVING_DISTANCE = "DrivingDistance"
    const val COLUMN_AVG_SPEED = "AvgSpeed"


    /**
     * These are positions in PROJECTION_ALL, not in the table, so time, distance and speed come
     * before the coordinates. Reordering PROJECTION_ALL without renumbering these makes cursor
     * reads pick the wrong column.
     */
    const val COLUMN_ID_ID = 0
    const val COLUMN_ID_START_TIMESTAMP = 1
    const val COLUMN_ID_START_TIMESTAMP_LOCAL = 2
    const val COLUMN_ID_STOP_TIMESTAMP = 3
    const val COLUMN_ID_STOP_TIMESTAMP_LOCAL = 4

    const val COLUMN_ID_DRIVING_TIME = 5
    const val COLUMN_ID_DRIVING_DISTANCE = 6
    const val COLUMN_ID_AVG_SPEED = 7

    const val COLUMN_ID_START_LATITUDE = 8
    const val COLUMN_ID_START_LONGITUDE = 9
    const val COLUMN_ID_STOP_LATITUDE = 10
    const val COLUMN_ID_STOP_LONGITUDE = 11

    const val COLUMN_ID_VEHICLE_TYPE = 12
    const val COLUMN_ID_START_COUNTRY = 13
    const val COLUMN_ID_STOP_COUNTRY = 14


    @JvmField
    val PROJECTION_ALL = arrayOf(
        _ID,
        COLUMN_START_TIMESTAMP,
        COLUMN_START_TIMESTAMP_LOCAL,
        COLUMN_STOP_TIMESTAMP,
        COLUMN_STOP_TIMESTAMP_LOCAL,

        COLUMN_DRIVING_TIME,
        COLUMN_DRIVING_DISTANCE,
        COLUMN_AVG_SPEED,

        COLUMN_START_LATITUDE,
        COLUMN_START_LONGITUDE,
        COLUMN_STOP_LATITUDE,
        COLUMN_STOP_LONGITUDE,

        COLUMN_VEHICLE_TYPE,
        COLUMN_START_COUNTRY,
        COLUMN_STOP_COUNTRY
    )

    /**
     * This is the earliest table shape, with no vehicle type or countries and DrivingDistance
     * stored as INTEGER.
     */
    const val CREATE_TABLE_29 = "CREATE TABLE IF NOT EXISTS $TABLE_NAME " +
            "($_ID INTEGER PRIMARY KEY, " +
            "$COLUMN_START_TIMESTAMP INTEGER, " +
            "$COLUMN_START_TIMESTAMP_LOCAL INTEGER, " +
            "$COLUMN_STOP_TIMESTAMP INTEGER, " +
            "$COLUMN_STOP_TIMESTAMP_LOCAL INTEGER, " +
            "$COLUMN_DRIVING_TIME INTEGER, " +
            "$COLUMN_DRIVING_DISTANCE INTEGER, " +
            "$COLUMN_AVG_SPEED REAL," +
            "$COLUMN_START_LATITUDE REAL," +
            "$COLUMN_START_LONGITUDE REAL," +
            "$COLUMN_STOP_LATITUDE REAL," +
            "$COLUMN_STOP_LONGITUDE REAL" +
            " )"

    /**
     * Same as CREATE_TABLE_29 except that DrivingDistance becomes REAL.
     */
    const val CREATE_TABLE_31 = "CREATE TABLE IF NOT EXISTS $TABLE_NAME " +
            "($_ID INTEGER PRIMARY KEY, " +
            "$COLUMN_START_TIMESTAMP INTEGER, " +
            "$COLUMN_START_TIMESTAMP_LOCAL INTEGER, " +
            "$COLUMN_STOP_TIMESTAMP INTEGER, " +
            "$COLUMN_STOP_TIMESTAMP_LOCAL INTEGER, " +
            "$COLUMN_DRIVING_TIME INTEGER, " +
            "$COLUMN_DRIVING_DISTANCE REAL, " +
            "$COLUMN_AVG_SPEED REAL," +
            "$COLUMN_START_LATITUDE REAL," +
            "$COLUMN_START_LONGITUDE REAL," +
            "$COLUMN_STOP_LATITUDE REAL," +
            "$COLUMN_STOP_LONGITUDE REAL" +
            " )"


    /**
     * Adds VehicleType as INTEGER to the CREATE_TABLE_31 shape.
     */
    const val CREATE_TABLE_33 = "CREATE TABLE IF NOT EXISTS $TABLE_NAME " +
            "($_ID INTEGER PRIMARY KEY, " +
            "$COLUMN_START_TIMESTAMP INTEGER, " +
            "$COLUMN_START_TIMESTAMP_LOCAL INTEGER, " +
            "$COLUMN_STOP_TIMESTAMP INTEGER, " +
            "$COLUMN_STOP_TIMESTAMP_LOCAL INTEGER, " +
            "$COLUMN_DRIVING_TIME INTEGER, " +
            "$COLUMN_DRIVING_DISTANCE REAL, " +
            "$COLUMN_AVG_SPEED REAL," +
            "$COLUMN_START_LATITUDE REAL," +
            "$COLUMN_START_LONGITUDE REAL," +
            "$COLUMN_STOP_LATITUDE REAL," +
            "$COLUMN_STOP_LONGITUDE REAL," +
            "$COLUMN_VEHICLE_TYPE INTEGER" +
            " )"

    /**
     * Adds StartCountry and StopCountry as TEXT, giving every column that PROJECTION_ALL names.
     */
    const val CREATE_TABLE_34 = "CREATE TABLE IF NOT EXISTS $TABLE_NAME " +
            "($_ID INTEGER PRIMARY KEY, " +
            "$COLUMN_START_TIMESTAMP INTEGER, " +
            "$COLUMN_START_TIMESTAMP_LOCAL INTEGER, " +
            "$COLUMN_STOP_TIMESTAMP INTEGER, " +
            "$COLUMN_STOP_TIMESTAMP_LOCAL INTEGER, " +
            "$COLUMN_DRIVING_TIME INTEGER, " +
            "$COLUMN_DRIVING_DISTANCE REAL, " +
            "$COLUMN_AVG_SPEED REAL," +
            "$COLUMN_START_LATITUDE REAL," +
            "$COLUMN_START_LONGITUDE REAL," +
            "$COLUMN_STOP_LATITUDE REAL," +
            "$COLUMN_STOP_LONGITUDE REAL," +
            "$COLUMN_VEHICLE_TYPE INTEGER, " +
            "$COLUMN_START_COUNTRY TEXT, " +
            "$COLUMN_STOP_COUNTRY TEXT" +
            " )"

    /**
     * Drops the table so that a later CREATE_TABLE_* can recreate it with new columns, which loses
     * all stored trips.
     */
    const val UPGRADE_TABLE = "DROP TABLE IF EXISTS $TABLE_NAME"

    /**
     * The view V_Trip formats millisecond timestamps by dividing them by 1000 to get Unix seconds
     * for datetime, so 90500 ms becomes 90 s past the epoch, with integer division dropping the
     * 500. The local timestamps go through the same unixepoch conversion with no extra offset.
     * ORDER BY uses the Id alias.
     */
    const val CREATE_VIEW_42 = "CREATE VIEW IF NOT EXISTS V_${TABLE_NAME} AS " +
            "SELECT " +
            "t.${_ID} AS Id," +
            "datetime((t.${COLUMN_START_TIMESTAMP})/1000,'unixepoch') AS StartDate, " +
            "datetime((t.${COLUMN_STOP_TIMESTAMP})/1000,'unixepoch') AS EndDate, " +
            "datetime((t.${COLUMN_START_TIMESTAMP_LOCAL})/1000,'unixepoch') AS StartDateLocal, " +
            "datetime((t.${COLUMN_STOP_TIMESTAMP_LOCAL})/1000,'unixepoch') AS EndDateLocal, " +
            "t.${COLUMN_START_LATITUDE}, " +
            "t.${COLUMN_START_LONGITUDE}, " +
            "t.${COLUMN_START_COUNTRY}, " +
            "t.${COLUMN_STOP_LATITUDE}, " +
            "t.${COLUMN_STOP_LONGITUDE}, " +
            "t.${COLUMN_STOP_COUNTRY}, " +
            "t.${COLUMN_DRIVING_TIME}, " +
            "t.${COLUMN_DRIVING_DISTANCE}, " +
            "t.${COLUMN_AVG_SPEED}, " +
            "t.${COLUMN_VEHICLE_TYPE} " +
            "FROM ${TABLE_NAME} AS t " +
            "ORDER BY Id"


    /**
     * Builds a view named Trip, with the same column names as PROJECTION_ALL, from Activity rows
     * whose ActivityType is 4. It joins Location once for the start and once for the stop, and the
     * inner joins drop any activity that lacks either location row. DrivingTime is the span in
     * seconds and AvgSpeed is Distance divided by it, so a Distance of 1500 over a 300000 ms span
     * gives DrivingTime 300 and AvgSpeed 5. A span under 1000 ms makes the divisor zero, for which
     * SQLite returns NULL.
     */
    const val CREATE_VIEW_TRIP_54 = "CREATE VIEW IF NOT EXISTS Trip AS \n" +
            "            SELECT act._id AS _id, \n" +
            "            act.StartTimestamp AS StartTimestamp, \n" +
            "            act.StartTimestampLocal AS StartTimestampLocal,\n" +
            "            act.StopTimestamp AS StopTimestamp,\n" +
            "            act.StopTimestampLocal AS StopTimestampLocal,\n" +
            "            locStart.Latitude AS StartLatitude,\n" +
            "            locStart.Longitude AS StartLongitude,\n" +
            "            locEnd.Latitude AS StopLatitude,\n" +
            "            locEnd.Longitude AS StopLongitude,\n" +
            "            locStart.NetCountry AS StartCountry,\n" +
            "            locEnd.NetCountry AS StopCountry,\n" +
            "            act.VehicleType AS VehicleType,\n" +
            "            (act.StopTimestamp - act.StartTimestamp) / 1000 AS DrivingTime,\n" +
            "            act.Distance AS DrivingDistance,\n" +
            "            (act.Distance / ((act.StopTimestamp - act.StartTimestamp) / 1000)) AS AvgSpeed \n" +
            "            FROM Activity AS act JOIN Location as locStart ON act.StartLocationId == locStart._id  JOIN Location as locEnd ON act.StopLocationId == locEnd._id \n" +
            "            WHERE act.ActivityType == 4 \n" +
            "            ORDER BY _id;"

}
