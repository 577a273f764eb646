/*
 * Lists three flight types: international, domestic, and one covering all.
 */
package com.fenronor.jedai.common.activity;

public enum  FlightType {
    FLIGHT_TYPE_INTERNATIONAL,
    FLIGHT_TYPE_DOMESTIC,
    FLIGHT_TYPE_ALL
}
