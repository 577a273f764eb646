/*
 * Lets script fire named events that are delivered to every listener held by LambdaListenerHelper.
 * The wrapper from generate turns the payload into JSON text. fire parses that text back into a
 * map, wraps it with the identifier in a LambdaEvent, and calls each listener in turn on the
 * calling thread.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.api.LambdaEvent
import com.fenronor.jedai.lambda.events.Event
import org.json.JSONObject

internal class EventImpl(
    private val lambdaListenerHelper: LambdaListenerHelper
) : Event, LambdaAPIBuilder<Event> {

    override fun getKey(): String {
        return "__eventImpl"
    }

    override fun fire(identifier: String, userObject: String) {
        // A payload that is not a JSON object makes JSONObject throw before any listener runs.
        val event = LambdaEvent(identifier, userObject.parseJsonToMap())
        for (listener in lambdaListenerHelper.listeners) {
            listener.onLambdaEvent(event)
        }
    }

    override fun generate(): String {
        return """
            var Event = {
                fire : function(identifier, userObject) {
                    __eventImpl.fire(identifier, JSON.stringify(userObject));
                }
            };
        """
    }

    override fun provideInstance(): Event = this

    companion object {

        /**
         * Nested objects become nested HashMaps through recursion, while arrays stay as JSONArray.
         * Any value whose text is "null" becomes 0, so {"a":null} maps a to 0.
         */
        private fun String.parseJsonToMap(): HashMap<String, Any> {
            val hashMap = hashMapOf<String, Any>()
            val jsonObject = JSONObject(this)
            jsonObject.keys().forEach { key ->
                var value = jsonObject[key]
                if (value.toString() == "null") {
                    value = 0
                } else if (value is JSONObject) {
                    value = value.toString().parseJsonToMap()
                }
                hashMap[key] = value
            }
            return hashMap
        }
    }
}
