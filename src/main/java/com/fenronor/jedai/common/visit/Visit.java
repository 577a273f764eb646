/*
 * Describes a stay at a place: enter and exit times, each with a Local variant, the linked place
 * id and model, a location fix with accuracy and altitude, and country codes, plus conversion to
 * ContentValues and back from a Cursor.
 */
package com.fenronor.jedai.common.visit;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenronor.jedai.common.poi.Poi;

public interface Visit {

    long getId();

    long getEnterDateTime();

    long getEnterDateTimeLocal();

    long getExitDateTime();

    long getExitDateTimeLocal();

    long getPoiId();

    double getLatitude();

    double getLongitude();

    int getAccuracy();

    double getAltitude();

    int getPoiAlgorithmType();

    String getSimCountry();

    String getNetCountry();

    @Override
    boolean equals(Object o);

    @Override
    String toString();

    ContentValues toContentValues();

    void restore(Cursor cursor);

    void setVisitPoi(Poi visitPoi);

    Poi getPoiModel();
}
