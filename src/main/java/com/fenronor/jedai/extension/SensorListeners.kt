package com.fenronor.jedai.extension

import android.content.ContentValues
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * The device sensors DeepMs samples while the DeviceSensorsParameters config enables them
 * (sensors_activated) and SignalAccessMotion allows it: the accelerometer, the light sensor and
 * the proximity sensor, one listener each. Each keeps its latest reading; collect writes one
 * sensors_data row per sensor covering the time since the previous collect (updatePhonePosition
 * reads the accelerometer rows).
 */
object SensorListeners {

    @JvmField
    var sensorManager: SensorManager? = null

    @JvmField
    var appContext: Context? = null

    private class Listener(val sensorType: String) : SensorEventListener {
        @Volatile
        var values: FloatArray? = null

        @Volatile
        var since = 0L

        override fun onSensorChanged(event: SensorEvent) {
            if (values == null) {
                since = System.currentTimeMillis()
            }
            values = event.values.clone()
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    @JvmField
    val accelerometerListener: SensorEventListener = Listener("Accelerometer")

    @JvmField
    val lightListener: SensorEventListener = Listener("Light")

    @JvmField
    val proximityListener: SensorEventListener = Listener("Proximity")

    @JvmStatic
    fun register(context: Context) {
        // SetSignalAccessMotion(false) keeps the motion sensors off.
        if (!DeepMs.getPrefs(context).getBoolean("SignalAccessMotion", true)) return
        // Registering a listener again for the same sensor is ignored by SensorManager, so every
        // pulse may call this; stopDeepMs unregisters the three listeners.
        appContext = context.applicationContext
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager? ?: return
        sensorManager = manager
        val pairs = listOf(
            Sensor.TYPE_ACCELEROMETER to accelerometerListener,
            Sensor.TYPE_LIGHT to lightListener,
            Sensor.TYPE_PROXIMITY to proximityListener
        )
        for ((type, listener) in pairs) {
            manager.getDefaultSensor(type)?.let {
                manager.registerListener(listener, it, SensorManager.SENSOR_DELAY_NORMAL)
            }
        }
        JedAILogger.getLogger(SensorListeners::class.java).info("sensor listeners registered")
    }

    @JvmStatic
    fun collect(context: Context) {
        if (StatsDatabase.sensorsWriteEnabled == 0) return
        val db = StatsDatabase.getInstance(context)
        val now = System.currentTimeMillis()
        for (listener in listOf(accelerometerListener, lightListener, proximityListener)) {
            val l = listener as Listener
            val v = l.values ?: continue
            db.insertRowAsync(StatsDatabase.TABLE_SENSORS, ContentValues().apply {
                put("timestamp_start", l.since)
                put("timestamp_end", now)
                put("sensor_type", l.sensorType)
                put("value_x", v.getOrElse(0) { 0f }.toDouble())
                put("value_y", v.getOrElse(1) { 0f }.toDouble())
                put("value_z", v.getOrElse(2) { 0f }.toDouble())
            })
            l.since = now
        }
    }
}
