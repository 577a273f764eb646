package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.metrics.Metrics

/**
 * Stats for lambda scripts. A name is a stats type value (e.g. "DrivingTime") or one of the
 * [customMicroSegments]; empty indexes mean none, and an empty time range name means the type's
 * default range.
 */
internal class JsMetrics(
    private val internalApi: JedAIApiInternal,
    private val customMicroSegments: List<String>
) : Metrics, LambdaAPIBuilder<Metrics> {

    private val logger = JedAILogger.getLogger(JsMetrics::class.java)

    /**
     * Must match the __metricsImpl name used by the script from generate().
     */
    override fun getKey() = "__metricsImpl"

    /**
     * The Value holds the stat's integer, decimal or string value, in that order of preference.
     * A bare Value, which scripts receive as null, stands for an empty or unknown name and for a
     * stat that is not found.
     */
    override fun get(name: String, index1: String, index2: String, timeRangeName: String): Value {
        if (name.isEmpty()) {
            logger.error(EmptyStatNameLambda)
            return Value()
        }
        val parentKey = index1.ifEmpty { null }
        val key = index2.ifEmpty { null }
        val now = System.currentTimeMillis()
        val type = Stats.Type.getByName(name)
        val stats = when {
            type != null -> internalApi.getStats(
                type, parentKey, key,
                if (timeRangeName.isEmpty()) type.defaultTimeRange else TimeRange.fromString(timeRangeName),
                now
            )

            name in customMicroSegments -> internalApi.getStats(
                name, parentKey, key, TimeRange.fromString(timeRangeName), now
            )

            else -> {
                logger.error(InvalidStatNameLambda(name))
                return Value()
            }
        }
        return stats?.let {
            it.integerValue?.let { value -> Value.IntegerValue(value) }
                ?: it.decimalValue?.let { value -> Value.DoubleValue(value) }
                ?: it.stringValue?.let { value -> Value.StringValue(value) }
        } ?: Value()
    }

    override fun provideInstance(): Metrics = this

    /**
     * Missing arguments reach Kotlin as empty strings through valueOrEmptyStringIfNull.
     */
    override fun generate(): String {
        return """
            var Metrics = {
                get : function(name, index1, index2, timeRangeName) {
                    return __metricsImpl.get(
                        valueOrEmptyStringIfNull(name),
                        valueOrEmptyStringIfNull(index1),
                        valueOrEmptyStringIfNull(index2),
                        valueOrEmptyStringIfNull(timeRangeName)
                    );
                }
            };
        """
    }
}
