/*
 * Turns a Timeline into a JSONArray that holds one JSONObject per line, in list order. Each object
 * gets the shared timing keys, the id, the name and a placeholder Tags value. It then gets keys
 * chosen by the line's runtime class: activity lines are marked "Activity" and carry type,
 * vehicle, role and both coordinate pairs, while visit lines are marked "Place" and carry the
 * point-of-interest fields. A null timeline, or a null or empty line list, yields an empty array
 * rather than null. The class has only static members and a private constructor.
 */
package com.fenronor.jedai.common.timeline;

import com.fenronor.jedai.common.activity.ActivityEvent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to convert the Timeline object to a Json structure.<br>
 * <p>Usage:<br></p>
 * <pre class="prettyprint">
 * JSONArray result = TimelineJsonConverter.toJson(timeline);
 * </pre>
 */
public class TimelineJsonConverter {

    /**
     * These strings define the JSON key names, so renaming one changes every emitted object.
     */
    private static final String TL_ID = "id";
    private static final String TL_TAGS = "Tags";
    private static final String TL_START_LATITUDE = "StartLatitude"; // part of Activity only
    private static final String TL_START_LONGITUDE = "StartLongitude"; // part of Activity only
    private static final String TL_END_LATITUDE = "EndLatitude"; // part of Activity only
    private static final String TL_END_LONGITUDE = "EndLongitude"; // part of Activity only
    private static final String TL_START_TIME = "StartTime" ;
    private static final String TL_END_TIME = "EndTime" ;
    private static final String TL_START_TIME_LOCAL ="StartTimeLocal" ;
    private static final String TL_END_TIME_LOCAL = "EndTimeLocal";
    private static final String TL_TYPE = "Type";
    private static final String TL_OBJECT = "Object";  // "Place" or "Activity"
    private static final String TL_VEHICLE_TYPE = "VehicleType"; // part of Activity
    private static final String TL_ROLE = "Role"; // part of Activity
    private static final String TL_DURATION = "Duration";
    private static final String TL_NAME = "Name";
    private static final String TL_POI_ID = "PoiId"; // part of Visit
    private static final String TL_POI_ALGORITHM_TYPE = "PoiAlgorithmType"; // part of Visit
    private static final String TL_LATITUDE = "Latitude"; // part of Visit
    private static final String TL_LONGITUDE = "Longitude"; // part of Visit

    private TimelineJsonConverter(){
    }

    /**
     * Any JSONException thrown by put ends the whole conversion. With org.json, a NaN or infinite
     * double such as a coordinate makes put throw, and a null value such as a missing name removes
     * the key instead of storing JSON null.
     */
    public static JSONArray toJson(Timeline timeline) throws JSONException {
        JSONArray result = new JSONArray();

        if(timeline != null) {

            List<Line> lines = timeline.getLines();

            if(timeline.getLines() != null && !timeline.getLines().isEmpty()) {

                for(int i = 0; i < lines.size(); i++) {
                    Line current = lines.get(i);

                    JSONObject temp = new JSONObject();
                    temp.put(TL_ID, current.getId());
                    temp.put(TL_START_TIME, current.getStartTimestamp());
                    temp.put(TL_END_TIME, current.getStopTimestamp());
                    temp.put(TL_DURATION, current.getDuration());
                    temp.put(TL_START_TIME_LOCAL, current.getStartTimestampLocal());
                    temp.put(TL_END_TIME_LOCAL, current.getStopTimestampLocal());

                    // Tags is set to the literal text "null", not JSON null, so every object has
                    // the key; visit lines overwrite it below with their extra text.
                    temp.put(TL_TAGS, "null");
                    temp.put(TL_NAME, current.getName());

                    // A line that is neither an ActivityLine nor a VisitLine gets only the common
                    // keys, with no Object or Type.
                    if(current instanceof ActivityLine) {
                        ActivityLine act = (ActivityLine) current;
                        // Only the activity type is converted to text; vehicle type and role are
                        // written as raw integers.
                        String type = ActivityEvent.activityToString(act.getActivityType());

                        temp.put(TL_OBJECT, "Activity");
                        temp.put(TL_TYPE, type);

                        temp.put(TL_VEHICLE_TYPE, act.getVehicleType());
                        temp.put(TL_ROLE, act.getRole());

                        temp.put(TL_START_LATITUDE, act.getStartLocationLatitude());
                        temp.put(TL_START_LONGITUDE, act.getStartLocationLongitude());
                        temp.put(TL_END_LATITUDE, act.getStopLocationLatitude());
                        temp.put(TL_END_LONGITUDE, act.getStopLocationLongitude());

                    } else if(current instanceof VisitLine) {
                        VisitLine visit = (VisitLine) current;
                        temp.put(TL_OBJECT, "Place");
                        temp.put(TL_POI_ID, visit.getPoiId());
                        temp.put(TL_POI_ALGORITHM_TYPE, visit.getPoiAlgorithmType());
                        temp.put(TL_TYPE, getVisitType(visit.getType()));
                        // Replaces the "null" placeholder set above; a null extra removes the Tags
                        // key altogether.
                        temp.put(TL_TAGS, visit.getExtra());
                        temp.put(TL_LATITUDE, visit.getLatitude());
                        temp.put(TL_LONGITUDE, visit.getLongitude());

                    }

                    result.put(temp);

                }
            }
        }

        return result;
    }

    /**
     * Maps the two fixed codes "my_home" and "my_work" to "Home" and "Work" and returns every
     * other value unchanged. It calls equals on the argument, so a null visit type throws
     * NullPointerException.
     */
    private static String getVisitType(String visitType) {

        if (visitType.equals("my_home")) {
                return "Home";
        } else if (visitType.equals("my_work")) {
        	return "Work";
        } else {
        	return visitType;
        }        
    }
}
