/*
 * Converts each user-defined MetricsType variant into the matching USER_DEFINED Stats.Type for
 * callers that use the Mapper interface.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.common.stats.MetricsType
import com.fenronor.jedai.common.stats.Stats
import javax.inject.Inject

internal class MetricsTypeMapper @Inject constructor() : Mapper<MetricsType, Stats.Type> {

    override fun mapFrom(value: MetricsType): Stats.Type {
        return value.statsTypeOf()
    }

    /**
     * There is no else branch, so a new MetricsType subtype stops this when from compiling until a
     * branch is added for it.
     */
    private fun MetricsType.statsTypeOf(): Stats.Type = when (this) {
        is MetricsType.Decimal -> Stats.Type.USER_DEFINED_DECIMAL
        is MetricsType.Integer -> Stats.Type.USER_DEFINED_INTEGER
        is MetricsType.String -> Stats.Type.USER_DEFINED_STRING
    }
}
