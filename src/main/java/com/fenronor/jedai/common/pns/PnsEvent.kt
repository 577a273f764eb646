/*
 * Event kinds that each carry a fixed name string; SimulateCampaign also holds an id, and the rest
 * are singletons.
 */
package com.fenronor.jedai.common.pns

sealed class PnsEvent(val name: String) {
  object SilentPush : PnsEvent("silent-push")
  class SimulateCampaign(val id: String) : PnsEvent("campaign")
  object CampaignSync : PnsEvent("campaign_sync")
  object ConfigurationSync : PnsEvent("configuration_sync")
}
