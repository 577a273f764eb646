/*
 * Builds the lists of simulation choices for a rule, in two steps. The four-argument create picks
 * a list by the exact rule type string. Visit and activity rules yield Options entries that need a
 * second pick, geofence rules yield enter/exit Events at once, application rules yield one
 * ApplicationEvent per extraInfo parameter, and any other type yields an empty model. The
 * one-argument create takes a picked Options and returns the Events for it, copying its id and
 * optType into each Event as triggerId and optType. All titles are read from the Context's string
 * resources on every call.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import android.content.Context
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.jema.RuleExtraInfoModel

class SimulateOptionsCreatorImpl(
    private val context: Context
) : SimulateOptionsCreator {

    /**
     * The match is exact and case-sensitive, so a type such as "GeofenceEvent" falls to
     * generateEmpty; extraInfo is only read on the applicationEvent branch.
     */
    override fun create(
        campaignId: String,
        ruleId: String,
        ruleType: String,
        extraInfo: RuleExtraInfoModel?
    ) = when (ruleType) {
        "geofenceEvent" -> generateGeofanceOptions(campaignId, ruleId, ruleType)
        "activityEvent" -> generateActivityOptions(campaignId, ruleId, ruleType)
        "visitEvent" -> generateVisitOptions(campaignId, ruleId, ruleType)
        "applicationEvent" -> generateApplicationOptions(campaignId, ruleId, ruleType, extraInfo)
        else -> generateEmpty()
    }

    /**
     * Only the four ids produced by generateVisitOptions reach the two-event visit list; every
     * other id, including the four activity ids and any unexpected id, gets the three-event
     * activity list.
     */
    override fun create(opt: SimulateOptionsState.Options) = when (opt.id) {
        "homeId" -> generateVisitEventOpt(opt)
        "workId" -> generateVisitEventOpt(opt)
        "mallId" -> generateVisitEventOpt(opt)
        "gasStationId" -> generateVisitEventOpt(opt)
        else -> generateActivityEventOptions(opt)
    }

    /**
     * Each Event copies the picked option's id and optType as triggerId/optType, so the event creator
     * can tell which activity the enter, exit or update applies to.
     */
    private fun generateActivityEventOptions(opt: SimulateOptionsState.Options): SimulateOptionsModel {
        // These are the same resources generateActivityOptions uses, so the follow-up list keeps
        // the activity heading.
        val title = context.getString(R.string.simulate_opt_activity_title)
        val simulateType = context.getString(R.string.simulate_opt_activity_type_title)
        val options = listOf(
            SimulateOptionsState.Event(
                campaignId = opt.campaignId,
                id = "enterId",
                title = context.getString(R.string.simulate_opt_activity_enter),
                ruleId = opt.ruleId,
                ruleType = opt.ruleType,
                triggerId = opt.id,
                optType = opt.optType,
            ),
            SimulateOptionsState.Event(
                campaignId = opt.campaignId,
                id = "exitId",

                title = context.getString(R.string.simulate_opt_activity_exit),
                ruleId = opt.ruleId,
                ruleType = opt.ruleType,
                triggerId = opt.id,
                optType = opt.optType,
            ),
            SimulateOptionsState.Event(
                campaignId = opt.campaignId,
                id = "updateId",
                title = context.getString(R.string.simulate_opt_activity_update),
                ruleId = opt.ruleId,
                ruleType = opt.ruleType,
                triggerId = opt.id,
                optType = opt.optType,
            ),
        )
        return SimulateOptionsModel(title, simulateType, options)
    }

    /**
     * This matches the activity list but has no update entry. For example, picking the home option
     * gives Events with triggerId "homeId" and optType "my_home".
     */
    private fun generateVisitEventOpt(opt: SimulateOptionsState.Options): SimulateOptionsModel {
        val title = context.getString(R.string.simulate_opt_visit_title)
        val simulateType = context.getString(R.string.simulate_opt_visit_type_title)
        val options = listOf(
            SimulateOptionsState.Event(
                campaignId = opt.campaignId,
                id = "enterId",
                title = context.getString(R.string.simulate_opt_activity_enter),
                ruleId = opt.ruleId,
                ruleType = opt.ruleType,
                triggerId = opt.id,
                optType = opt.optType,
            ),
            SimulateOptionsState.Event(
                campaignId = opt.campaignId,
                id = "exitId",

                title = context.getString(R.string.simulate_opt_activity_exit),
                ruleId = opt.ruleId,
                ruleType = opt.ruleType,
                triggerId = opt.id,
                optType = opt.optType,
            )
        )
        return SimulateOptionsModel(title, simulateType, options)
    }

    /**
     * Both strings are empty and the list has no entries; identifier keeps its null default.
     */
    private fun generateEmpty(): SimulateOptionsModel {
        val title = ""
        val simulateType = ""
        val options = listOf<SimulateOptionsState>()
        return SimulateOptionsModel(title, simulateType, options)
    }

    /**
     * Each id here must stay in the visit branch of create(opt), or picking it would give the
     * activity events instead. The last argument becomes optType, such as "my_home", and
     * generateVisitEventOpt later copies it into each Event.
     */
    private fun generateVisitOptions(
        campaignId: String,
        ruleId: String,
        ruleType: String
    ): SimulateOptionsModel {
        val title = context.getString(R.string.simulate_opt_visit_title)
        val simulateType = context.getString(R.string.simulate_opt_visit_type_title)
        val options = listOf(
            SimulateOptionsState.Options(
                campaignId,
                "homeId",
                context.getString(R.string.simulate_opt_visit_home),
                ruleId,
                ruleType,
                "my_home",
            ),
            SimulateOptionsState.Options(
                campaignId,
                "workId",
                context.getString(R.string.simulate_opt_visit_work),
                ruleId,
                ruleType,
                "my_work",
            ),
            SimulateOptionsState.Options(
                campaignId,
                "mallId",
                context.getString(R.string.simulate_opt_visit_mall),
                ruleId,
                ruleType,
                "shopping_mall",
            ),
            SimulateOptionsState.Options(
                campaignId,
                "gasStationId",
                context.getString(R.string.simulate_opt_visit_gas_station),
                ruleId,
                ruleType,
                "gas_station",
            ),
        )
        return SimulateOptionsModel(title, simulateType, options)
    }

    /**
     * Geofence rules skip the second pick by returning Events directly. No triggerId is passed,
     * and both entries take optType from the same resource string.
     */
    private fun generateGeofanceOptions(
        campaignId: String,
        ruleId: String,
        ruleType: String
    ): SimulateOptionsModel {
        val title = context.getString(R.string.simulate_opt_geofance_title)
        val simulateType = context.getString(R.string.simulate_opt_geofance_type_title)
        val options = listOf(
            SimulateOptionsState.Event(
                campaignId,
                "enterId",
                context.getString(R.string.simulate_opt_activity_enter),
                ruleId, ruleType,
                optType = context.getString(R.string.simulate_opt_geofance_option_type),
            ),
            SimulateOptionsState.Event(
                campaignId,
                "exitId",
                context.getString(R.string.simulate_opt_activity_exit),
                ruleId,
                ruleType,
                optType = context.getString(R.string.simulate_opt_geofance_option_type),
            ),
        )
        return SimulateOptionsModel(title, simulateType, options)
    }

    /**
     * None of these ids is in the visit branch of create(opt), so picking any of them leads to
     * generateActivityEventOptions.
     */
    private fun generateActivityOptions(
        campaignId: String,
        ruleId: String,
        ruleType: String
    ): SimulateOptionsModel {
        val title = context.getString(R.string.simulate_opt_activity_title)
        val simulateType = context.getString(R.string.simulate_opt_activity_type_title)
        // The option type carries the numeric activity code as text
        val options = listOf(
            SimulateOptionsState.Options(
                campaignId,
                "inVehicleId",
                context.getString(R.string.simulate_opt_activity_invehicle),
                ruleId,
                ruleType,
                ActivityEvent.IN_VEHICLE.toString(),
            ),
            SimulateOptionsState.Options(
                campaignId,
                "walkingId",
                context.getString(R.string.simulate_opt_activity_walking),
                ruleId,
                ruleType,
                ActivityEvent.WALKING.toString(),
            ),
            SimulateOptionsState.Options(
                campaignId,
                "runningId", context.getString(R.string.simulate_opt_activity_running),
                ruleId,
                ruleType,
                ActivityEvent.RUNNING.toString(),
            ),
            SimulateOptionsState.Options(
                campaignId,
                "cyclingId",
                context.getString(R.string.simulate_opt_activity_cycling),
                ruleId, ruleType,
                ActivityEvent.CYCLING.toString(),
            ),
        )
        return SimulateOptionsModel(title, simulateType, options)
    }

    private fun generateApplicationOptions(
        campaignId: String,
        ruleId: String,
        ruleType: String,
        extraInfo: RuleExtraInfoModel?
    ): SimulateOptionsModel {
        // A null extraInfo or a null identifier gives an empty string. That value is stored on
        // every ApplicationEvent and on the returned model.
        val identifier = extraInfo?.identifier ?: ""
        val options = mutableListOf<SimulateOptionsState.ApplicationEvent>()
        // One entry is added per parameter, in the map's iteration order, keeping its key and
        // value. For example, two parameters give two entries. A null extraInfo or null parameters
        // leaves the list empty, but the titles are still filled.
        extraInfo?.parameters?.forEach { entry ->
            options.add(
                SimulateOptionsState.ApplicationEvent(
                    campaignId, identifier, entry.key, ruleId, ruleType, entry.value,
                )
            )
        }
        val title = context.getString(R.string.simulate_opt_app_event_title)
        val simulateType = context.getString(R.string.simulate_opt_app_event_type_title)
        // This is the only builder that sets identifier on the model.
        return SimulateOptionsModel(title, simulateType, options, identifier)
    }
}
