package com.fenronor.jedai.core.metrics.stats

import com.fenronor.jedai.common.stats.DataType
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange

/**
 * One stored statistic: its name and indexes, the time range and the from/to window it covers,
 * when it was computed, and its value in the field matching metricType. The debugging edit screen
 * copies one with a new value and stores it again.
 */
class StatsModel(
    name: String,
    timeRange: TimeRange,
    val from: Long,
    val to: Long,
    timestamp: Long,
    timestampLocal: Long,
    index1: String?,
    index2: String?,
    stringValue: String?,
    decimalValue: Double?,
    integerValue: Int?,
    metricType: DataType,
    status: Int
) : Stats {
    private val mName = name
    private val mTimeRange = timeRange
    private val mTimestamp = timestamp
    private val mTimestampLocal = timestampLocal
    private val mIndex1 = index1
    private val mIndex2 = index2
    private val mStringValue = stringValue
    private val mDecimalValue = decimalValue
    private val mIntegerValue = integerValue
    private val mMetricType = metricType
    private val mStatus = status

    override fun getName(): String = mName

    override fun getTimeRange(): TimeRange = mTimeRange

    override fun getTimestamp(): Long = mTimestamp

    override fun getTimestampLocal(): Long = mTimestampLocal

    override fun getIndex1(): String? = mIndex1

    override fun getIndex2(): String? = mIndex2

    override fun getStringValue(): String? = mStringValue

    override fun getDecimalValue(): Double? = mDecimalValue

    override fun getIntegerValue(): Int? = mIntegerValue

    override fun getMetricType(): DataType = mMetricType

    override fun getStatus(): Int = mStatus

    // A stat is indexed when it carries a first index.
    override fun isIndexed(): Boolean = !mIndex1.isNullOrEmpty()
}
