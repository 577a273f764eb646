/*
 * Models report events as one sealed hierarchy that kotlinx.serialization turns into JSON. Every
 * subclass carries an identifier and a timestamp, and Conversion alone adds an optional value.
 * toJsonElement encodes through the sealed serializer, so each output object holds a "Type" key
 * set to the subclass's @SerialName alongside its own fields.
 */
package com.fenronor.jedai.jema.reports

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * Being sealed lets serializer() find every subclass, so AcceptedTrigger("a", "t") encodes as
 * {"Type":"AcceptedTrigger","Identifier":"a","Timestamp":"t"}.
 */
@Serializable
sealed class JemaTriggerPayload {
    /**
     * Converts this payload to a JsonElement, using "Type" as the class discriminator.
     * @return JsonElement is JemaTriggerPayload converted to JsonElement
     */
    fun toJsonElement(): JsonElement =
        Json {
            // A new Json instance is built on each call, and no subclass may declare a property
            // serialized as "Type".
            classDiscriminator = "Type"
        }.encodeToJsonElement(serializer(), this)

    /**
     * Each subclass overrides this and serializes it as "Identifier".
     */
    abstract val id: String
    abstract val timestamp: String
    companion object

    // ---- All subclasses ----
    @Serializable
    @SerialName("JemaDetectedEvent")
    internal data class InternalDetected(
        @SerialName("Identifier") override val id: String,
        @SerialName("Timestamp") override val timestamp: String,
    ) : JemaTriggerPayload()

    /**
     * The serial name "JemaTriggerEvent" is what appears under "Type", not the Kotlin class name.
     */
    @Serializable
    @SerialName("JemaTriggerEvent")
    internal data class InternalTrigger(
        @SerialName("Identifier") override val id: String,
        @SerialName("Timestamp") override val timestamp: String,
    ) : JemaTriggerPayload()

    @Serializable
    @SerialName("AcceptedTrigger")
    data class AcceptedTrigger(
        @SerialName("Identifier") override val id: String,
        @SerialName("Timestamp") override val timestamp: String,
    ) : JemaTriggerPayload()

    @Serializable
    @SerialName("InfluencedOpen")
    data class InfluencedOpen(
        @SerialName("Identifier") override val id: String,
        @SerialName("Timestamp") override val timestamp: String,
    ) : JemaTriggerPayload()

    /**
     * With Json's default encodeDefaults of false, a null conversionValue is left out of the
     * output entirely.
     */
    @Serializable
    @SerialName("Conversion")
    data class Conversion(
        @SerialName("Identifier") override val id: String,
        @SerialName("Timestamp") override val timestamp: String,
        @SerialName("ConversionValue") val conversionValue: Double? = null,
    ) : JemaTriggerPayload()

    @Serializable
    @SerialName("NotificationClick")
    data class NotificationClick(
        @SerialName("Identifier") override val id: String,
        @SerialName("Timestamp") override val timestamp: String,
    ) : JemaTriggerPayload()

    @Serializable
    @SerialName("NotificationDismissed")
    data class NotificationDismissed(
        @SerialName("Identifier") override val id: String,
        @SerialName("Timestamp") override val timestamp: String,
    ) : JemaTriggerPayload()

    @Serializable
    @SerialName("NotificationTimeout")
    data class NotificationTimeout(
        @SerialName("Identifier") override val id: String,
        @SerialName("Timestamp") override val timestamp: String,
    ) : JemaTriggerPayload()
}
