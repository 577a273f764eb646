/*
 * Builds and parses the names that tie campaigns, rules and providers to scripts run through
 * IJedAILambda. Campaign objects are named campaign_ plus the identifier without dashes, and
 * script names join an object and a function with a dot, which splitScript and findCampaign take
 * apart. Geofence identifiers join three identifiers with '+'. interpolate fills ${...}
 * placeholders by asking the lambda for var_-prefixed variables under the campaign's object.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.campaign.models.Campaign
import com.fenronor.jedai.lambda.IJedAILambda

internal object ScriptNames {

    /**
     * Ignores its first argument and returns prefixVariable(s), so "title" becomes "var_title".
     */
    fun toVariableKey(u: ScriptNames, s: String) = prefixVariable(s)

    /**
     * Splits on every dot and keeps the first two parts, so "a.b.c" gives ("a", "b"); fewer than
     * two parts throws.
     */
    fun splitScript(script: String): Pair<String, String>
    {
        val pair = script.split(".")
        if (pair.size < 2) {
            throw Exception("not valid script")
        }
        return Pair(pair[0], pair[1])
    }

    fun activityEventKey(
        jemaActivityType: ActivityRecognitionType.ActivityType,
        campaignIdentifier: String
    ): Pair<String, String> {
        // Dashes are removed, so "ab-12" yields "campaign_ab12", matching campaignKey.
        val objName = "campaign_${campaignIdentifier.replace("-", "")}"
        // As an expression without else this when must cover every ActivityType; Clicked yields
        // "on_Click".
        val functionName = "on_" + when (jemaActivityType) {
            ActivityRecognitionType.ActivityType.Unknown -> "Unknown"
            ActivityRecognitionType.ActivityType.Detected -> "Detect"
            ActivityRecognitionType.ActivityType.Triggered -> "Trigger"
            ActivityRecognitionType.ActivityType.Accepted -> "Accept"
            ActivityRecognitionType.ActivityType.Clicked -> "Click"
            ActivityRecognitionType.ActivityType.Timeout -> "Timeout"
            ActivityRecognitionType.ActivityType.Conversion -> "Conversion"
            ActivityRecognitionType.ActivityType.Canceled -> "Canceled"
            ActivityRecognitionType.ActivityType.Dismissed -> "Dismissed"
            ActivityRecognitionType.ActivityType.InfluencedOpen -> "InfluencedOpen"
        }
        return Pair(objName, functionName)
    }

    fun isValidGeofenceId(geofenceIdentifier: String): Boolean {
            // True when the id has at least three '+'-separated parts, as joinIdentifiers
            // produces; "c+r+p" passes.
            return geofenceIdentifier.split("+").size >= 3
    }

    fun findCampaign(key: String, campaignStore: CampaignStorage): Campaign? {
        // Takes the text between the first '_' and the first '.', so "campaign_ab12.on_Click"
        // gives "ab12"; the key must contain a '.'.
        val campaignId = key.subSequence(key.indexOf('_')+1, key.indexOf('.'))
        // Pending ids are compared without dashes, so "ab-12" matches and its original form is
        // used for the lookup; no match returns null.
        for (s in campaignStore.getPendingIds()) {
            if (campaignId == s.replace("-", "")) {
                return campaignStore.getCampaign(s)
            }
        }
        return null
    }

    fun campaignKey(campaignIdentifier: String)
        = "campaign_${campaignIdentifier.replace("-", "")}"

    fun ruleKey(ruleIdentifier: String)
        = "rule_$ruleIdentifier"

    fun prefixVariable(s: String)
        = "var_$s"

    /**
     * Joins with '+', the separator that splitGeofenceId and isValidGeofenceId split on.
     */
    fun joinIdentifiers(
        campaignIdentifier: String,
        ruleIdentifier: String,
        providerIdentifier: String)
            = "$campaignIdentifier+$ruleIdentifier+$providerIdentifier"

    fun joinScriptName(
        instanceFunctionName: String,
        ruleFunctionName: String)
            = "$instanceFunctionName.$ruleFunctionName"

    fun splitGeofenceId(geofenceIdentifier: String)
            = geofenceIdentifier.split("+")

    val logger = JedAILogger.getLogger(ScriptNames::class.java)

    /**
     * Returns "" for null or empty input, and null as soon as any placeholder cannot be resolved.
     */
    fun interpolate(
        campaignIdentifier: String,
        s: String?,
        jedaiLambda: IJedAILambda
    ): String? {
        if (s.isNullOrEmpty()) {
            return ""
        }

        val campaignKeyName = campaignKey(campaignIdentifier)

        // For campaign "ab-12", "name" resolves through evaluateStringProperty("campaign_ab12",
        // "var_name"), while "trig.title" splits at the first dot into
        // evaluateStringInterpolation("campaign_ab12.var_trig().title").
        class VariableResolver: (String) -> String? {
            override fun invoke(variableName: String): String? {
                if (variableName.contains(".")) {
                    val triggerKey = variableName.substring(IntRange(0, variableName.indexOf(".") - 1))
                    val keyString = variableName.substring(variableName.indexOf(".") + 1)
                    val triggerVariableKey = ScriptNames.toVariableKey(
                            ScriptNames,
                            triggerKey)

                    return jedaiLambda.evaluateStringInterpolation(
                        "$campaignKeyName.$triggerVariableKey().$keyString"
                    )
                }
                val variableKey = ScriptNames.toVariableKey(
                    ScriptNames,
                    variableName
                )
                return jedaiLambda.evaluateStringProperty(
                    campaignKeyName,
                    variableKey
                )
            }
        }

        val resolver = VariableResolver()

        var s2: String = s
        try {
            val regex = Regex(
                pattern = "\\$\\{([_0-9A-z\\.]+)\\}",
                setOf(RegexOption.DOT_MATCHES_ALL)
            )
            // Replace placeholders one at a time until none are left
            var match = regex.find(s2)
            while (match != null) {
                // The pattern has one capturing group, so a match holds two groups: the whole
                // ${...} and the name inside.
                if (match.groups.size == 2) {
                    val g0 = match.groups[0]
                    val g1 = match.groups[1]
                    if (g0?.range != null && g1?.range != null) {
                        val variable = resolver(
                            s2.substring(g1.range))
                            ?: return null
                        // Replaces every copy of this placeholder at once, then searching restarts
                        // from the beginning of the changed text.
                        s2 = s2.replace(
                            oldValue = s2.substring(g0.range),
                            newValue = variable)

                    }
                }
                match = regex.find(s2)
            }

        } catch (e: Exception) {
            // On an exception the failure is logged and the text is returned with the replacements
            // made before it.
            logger.error(
                InterpolationFailureMessage(
                    subject = s,
                    error = e))
        }
        return s2

    }

}
