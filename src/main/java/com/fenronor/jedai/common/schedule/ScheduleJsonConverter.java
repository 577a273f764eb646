/*
 * Serializes a schedule into a JSON array holding one object per cell, in list order. Each cell's
 * kind selects which extra fields are written, and the shared name, times, duration and share
 * follow; a null schedule or a null cell list yields an empty array.
 */
package com.fenronor.jedai.common.schedule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleJsonConverter {

    //JSON fields
    private final static String TL_OBJECT = "Object";
    private final static String TL_NAME = "Name";
    private final static String TL_TYPE = "Type";
    private final static String TL_ID = "id";
    private final static String TL_LATITUDE = "Latitude";
    private final static String TL_LONGITUDE = "Longitude";
    private final static String TL_START_TIME = "StartTime";
    private final static String TL_END_TIME = "EndTime";
    private final static String TL_DURATION = "Duration";
    private final static String TL_SHARE = "Share";

    public static JSONArray toJson(Schedule schedule) throws JSONException {
        JSONArray cellListJsonArray = new JSONArray();

        if (schedule != null && schedule.getCells() != null) {
            for (Cell cell : schedule.getCells()) {
                JSONObject cellJsonObject = new JSONObject();
                CellType cellType = cell.getCellType();

                // The casts rely on the kind matching the subclass, which the ActivityCell and
                // PlaceCell constructors ensure by passing ACTIVITY and PLACE; Type is written as
                // an int for activities and as a string for places.
                if (cellType.equals(CellType.ACTIVITY)) {
                    ActivityCell output = (ActivityCell) cell;
                    cellJsonObject.put(TL_OBJECT, "Activity");
                    cellJsonObject.put(TL_TYPE, output.getActivityType());

                } else if (cellType.equals(CellType.PLACE)) {
                    PlaceCell output = (PlaceCell) cell;
                    cellJsonObject.put(TL_OBJECT, "Place");
                    cellJsonObject.put(TL_ID, output.getId());
                    cellJsonObject.put(TL_LATITUDE, output.getLatitude());
                    cellJsonObject.put(TL_LONGITUDE, output.getLongitude());
                    cellJsonObject.put(TL_TYPE, output.getType());

                } else {
                    // Cells of any other kind get placeholder Object and Type values plus the
                    // shared fields only.
                    cellJsonObject.put(TL_OBJECT, "Other");
                    cellJsonObject.put(TL_TYPE, "Other");
                }

                cellJsonObject.put(TL_NAME, cell.getTitle());
                cellJsonObject.put(TL_START_TIME, cell.getStartTime());
                cellJsonObject.put(TL_END_TIME, cell.getEndTime());
                // Duration is derived, not stored: start 600 and end 660 give 60, and an end
                // before the start gives a negative value.
                cellJsonObject.put(TL_DURATION, cell.getEndTime() - cell.getStartTime());
                cellJsonObject.put(TL_SHARE, cell.getShare());
                cellListJsonArray.put(cellJsonObject);
            }
        }

        return cellListJsonArray;
    }
}
