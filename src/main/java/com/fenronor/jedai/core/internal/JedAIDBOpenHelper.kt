package com.fenronor.jedai.core.internal

class JedAIDBOpenHelper(
    val name: String,
    val timeFrame: String?,
    val index1: String?,
    val index2: String?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JedAIDBOpenHelper) return false
        return name == other.name &&
            timeFrame == other.timeFrame &&
            index1 == other.index1 &&
            index2 == other.index2
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = result * 31 + (timeFrame?.hashCode() ?: 0)
        result = result * 31 + (index1?.hashCode() ?: 0)
        result = result * 31 + (index2?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "QueryModel(name=$name, timeFrame=$timeFrame, index1=$index1, index2=$index2)"
}
