/*
 * Builds a named event whose parameters are kept in four maps by value type: text, Float numbers,
 * booleans and Points, each keyed by parameter name. Callers fill the maps through the
 * addParameter overloads and can mark the event as internal. toString prints the identifier, every
 * map and that flag.
 */
package com.fenronor.jedai.common

import com.fenronor.jedai.common.poi.Point

data class ApplicationEvent(
    val identifier: String
) {
    val textParameters = HashMap<String, String>()
    val numericParameters = HashMap<String, Float>()
    val booleanParameters = HashMap<String, Boolean>()
    val locationParameters = HashMap<String, Point>()

    fun addParameter(name: String, text: String) = textParameters.put(name, text)

    fun addParameter(name: String, number: Float) = numericParameters.put(name, number)

    fun addParameter(name: String, flag: Boolean) = booleanParameters.put(name, flag)

    fun addParameter(name: String, location: Point) = locationParameters.put(name, location)

    /**
     * Untyped overload: Int, Double and Long are converted to Float, and values of any other type
     * are ignored. A repeated name replaces the earlier value only within the same map, so one
     * name can appear in several maps.
     */
    fun addParameter(name: String, value: Any) {
        when (value) {
            is Int -> numericParameters[name] = value.toFloat()
            is Float -> numericParameters[name] = value
            is Double -> numericParameters[name] = value.toFloat()
            is Long -> numericParameters[name] = value.toFloat()
            is String -> textParameters[name] = value
            is Boolean -> booleanParameters[name] = value
            is Point -> locationParameters[name] = value
        }
    }

    /**
     * This is not a constructor property, so the data-class equals, hashCode and copy ignore it,
     * as they do the parameter maps.
     */
    private var internal = false

    fun markAsInternal() {
        internal = true
    }

    fun isInternal(): Boolean {
        return internal
    }

    override fun toString(): String {
        return """
        ApplicationEvent(
            identifier='$identifier', 
            textParameters=$textParameters, 
            numericParameters=$numericParameters, 
            booleanParameters=$booleanParameters, 
            locationParameters=$locationParameters,
            isInternal=$internal
        )
    """.trimIndent()

    }
}
