package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Property names double as JSON keys, so renaming one breaks decoding; only FenronorDefaultConfig is
 * non-null.
 */
@Serializable
data class JedAISDKConfig(
	val FenronorDefaultConfig: FenronorDefaultConfig,
	val AutomatedMarketingPostDetection: AutomatedMarketingPostDetection?,
	val LocationVisits: LocationVisits?,
	val MotionActivity: MotionActivity?,
	val PhysicalActivity: PhysicalActivity?,
	val MotionPackets: MotionPackets?,
	val ActivityClassification: ActivityClassification?
) {
	/**
	 * None of these sections has a default, so each must be present in the input.
	 */
	@Serializable
	class FenronorDefaultConfig(
		val metadata: Metadata,
		val msConfiguration: MsConfiguration,
		val operational: Operational,
	) {
		
		/**
		 * A missing DeepMS or SDK key decodes to an empty, unparsed JSON object.
		 */
		@Serializable
		data class MsConfiguration(
			@SerialName("DeepMS")
			val deepMs: JsonObject = JsonObject(mapOf()),
			@SerialName("SDK")
			val sdk: JsonObject = JsonObject(mapOf())
		)
		
		@Serializable
		data class Metadata(
			@SerialName("Version")
			val version: String = "2020-02-20 02:20", // yyyy-MM-dd HH:mm
			@SerialName("Build")
			val build: Int = 0,
			@SerialName("Comment")
			val comment: String = "Comment about this build"
		)
		
		/**
		 * Every field has a default, so an empty object still decodes.
		 */
		@Serializable
		data class Operational(
			val remoteConfig: RemoteConfig = RemoteConfig(),
			val campaigns: Campaigns = Campaigns(),
			val enabledPercentage: Int = 0,
			var controlAccess: ControlAccess = ControlAccess()
		)
	}
}
