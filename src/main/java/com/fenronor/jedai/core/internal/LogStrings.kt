/*
 * Injectable class whose construction only asks JedAILogger for a logger keyed to this class; the
 * constructor argument is not kept as a property.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject

class LogStrings @Inject constructor(api: DatabaseApi) {

    init {
        JedAILogger.getLogger(LogStrings::class.java)
    }
}
