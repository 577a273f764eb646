package com.fenronor.jedai.extension;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;

/**
 * Where the device was during a Wi-Fi session: the positions of the JedAI visits that overlap it.
 * StatsDatabase takes the median of them as the home or work position.
 */
public final class VisitLocations {

    /**
     * Adds to latitudes and longitudes the position of every JedAI visit overlapping start..end
     * (local times, as the wifi_data rows store them). Adds nothing when the JedAI database is not
     * available.
     */
    public static void accumulate(long start, long end, ArrayList<Double> latitudes, ArrayList<Double> longitudes) {
        SQLiteDatabase db = JedAIApiWrapperThreadSafe.getInstance().getJedAIDatabaseHelper().getReadableDatabaseSafe();
        if (db == null) {
            return;
        }
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT Latitude, Longitude FROM Visit WHERE EnterTimestampLocal < ? AND ExitTimestampLocal > ?",
                    new String[]{String.valueOf(end), String.valueOf(start)});
            while (c.moveToNext()) {
                latitudes.add(c.getDouble(0));
                longitudes.add(c.getDouble(1));
            }
        } catch (Exception e) {
            JedAILogger.getLogger(VisitLocations.class).warning(e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
