package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.jema.models.JedAIJemaModel
import java.util.ArrayList

/**
 * Contract for routing application and lambda events, adding and removing rule triggers, and
 * managing per-identifier scripts, state and logs.
 */
interface LambdaManager {
    fun onApplicationEvent(event: ApplicationEvent)
    fun onLambdaEvent(activityType: ActivityRecognitionType.ActivityType, id: String)
    fun removeRuleTrigger(identifier: String, trigger: JedAIJemaModel.RuleTrigger)
    fun addRuleTrigger(identifier: String, trigger: JedAIJemaModel.RuleTrigger)
    fun restoreLambdas(pendingIds: List<String>)
    fun cleanLambdaState(identifier: String)
    fun cleanLambdaLog(identifier: String)
    /**
     * The Boolean in the returned pair reports whether the script was added.
     */
    fun addScript(identifier: String, script: String): Pair<Boolean, String>
    fun removeScript(identifier: String)
}
