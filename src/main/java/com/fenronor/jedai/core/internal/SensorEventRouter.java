/*
 * Singleton that receives SensorEventCallbacks calls and maps each one to an EventHandler stored
 * under an EventType. The constructor fills a single HashMap with one handler instance per type.
 * Each callback then looks up the handler for its own type. onMotionSample additionally reads the
 * injected SystemTime.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;
import android.location.Location;

import com.fenronor.jedai.core.common.SystemTime;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SensorEventRouter implements SensorEventCallbacks, EventRecorder {

    /**
     * Filled only in the constructor and never changed afterwards, so every callback reads the
     * same fixed mapping. A later put for the same key would replace the earlier one, but each key
     * here is put once.
     */
    private final HashMap<EventType, EventHandler> handlers = new HashMap<>();

    /**
     * Injected clock; onMotionSample reads the current time from it each time a sample arrives.
     */
    public final SystemTime time;

    @Inject
    public SensorEventRouter(SystemTime time) {
        this.time = time;

        // Go by the keys, not the class names: MOTION_SAMPLE gets a LocationFixHandler, and
        // LAST_LOCATION and LOCATION_FIX each get their own ProviderStateHandler instance.
        handlers.put(EventType.MOTION_SAMPLE, new LocationFixHandler());
        handlers.put(EventType.LAST_LOCATION, new ProviderStateHandler());
        handlers.put(EventType.LOCATION_FIX, new ProviderStateHandler());
        handlers.put(EventType.SENSOR_UPDATE, new SensorUpdateHandler());
        handlers.put(EventType.ACTIVITY_TRANSITION, new ActivityTransitionHandler());
        handlers.put(EventType.SENSOR_ACCURACY, new SensorAccuracyHandler());
        handlers.put(EventType.REPORT_EVENT, new BaseTaskVariantA());
        handlers.put(EventType.GPS_STATUS, new GpsStatusHandler());
        handlers.put(EventType.BLUETOOTH_DEVICE, new BluetoothScanHandler());
        handlers.put(EventType.TIME_SYNC, new TimeSyncHandler());

        handlers.put(EventType.PARSED_DATA, new ParseFromHandler());
        handlers.put(EventType.DEFAULT_DATA, new DefaultInstanceHandler());
        handlers.put(EventType.DYNAMIC_DATA, new DynamicMethodHandler());
        // STATE_UPDATE and MODE_CHANGE map to BaseTaskVariantB and BaseTaskVariantC, which
        // onStateUpdate and onModeChanged look up.
        handlers.put(EventType.STATE_UPDATE, new BaseTaskVariantB());
        handlers.put(EventType.MODE_CHANGE, new BaseTaskVariantC());

        handlers.put(EventType.OFFICE_EVENT, new OfficeEventHandler());
        handlers.put(EventType.OFFICE_INFO, new OfficeInfoHandler());
        handlers.put(EventType.OFFICE_STATUS, new OfficeStatusHandler());
        // HISTORICAL_REPORT maps to a ConfigParserHandler, and onHistoricalReport retrieves it.
        handlers.put(EventType.HISTORICAL_REPORT, new ConfigParserHandler());
    }

    @Override
    public void onMotionSample(float x, float y, float z, long timestampMs) {
        // HashMap.get returns null for a key that was never put, rather than throwing, so a type
        // left out of the constructor would yield null here.
        handlers.get(EventType.MOTION_SAMPLE);
        time.currentTimeMillis();
    }

    @Override
    public void onBluetoothDevice(BluetoothDevice device, int rssi, int timestampMs) {
        handlers.get(EventType.BLUETOOTH_DEVICE);
    }

    @Override
    public void onLastLocation(Location location) {
        handlers.get(EventType.LAST_LOCATION);
    }

    @Override
    public void onLocationFix(Location location) {
        handlers.get(EventType.LOCATION_FIX);
    }

    @Override
    public void onStateUpdate(int timestampMs, boolean charging, long now) {
        handlers.get(EventType.STATE_UPDATE);
    }

    @Override
    public void onModeChanged(int mode) {
        handlers.get(EventType.MODE_CHANGE);
    }

    /**
     * Parameter names on these overrides differ from the interface's; Java matches overrides by
     * parameter types only, so the names carry no meaning.
     */
    @Override
    public void onOfficeEvent(OfficeEvents.Event state) {
        handlers.get(EventType.OFFICE_EVENT);
    }

    @Override
    public void onOfficeInfo(OfficeEvents.Info started) {
        handlers.get(EventType.OFFICE_INFO);
    }

    @Override
    public void onOfficeStatus(OfficeEvents.Status started) {
        handlers.get(EventType.OFFICE_STATUS);
    }

    @Override
    public void onHistoricalReport(ReportEvents.Historical timestamp) {
        handlers.get(EventType.HISTORICAL_REPORT);
    }

    @Override
    public void onReportEvent(ReportEvents.Report timezone) {
        handlers.get(EventType.REPORT_EVENT);
    }

}
