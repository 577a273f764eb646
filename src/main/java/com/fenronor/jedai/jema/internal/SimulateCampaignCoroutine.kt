/*
 * Invokes the simulate entry of every campaign's script, or only the named campaign's, inside the
 * wrapper's runGuarded block.
 */
package com.fenronor.jedai.jema.internal

internal fun simulateCampaign(manager: JemaWrapper, campaignIdentifier: String?) {
                    manager.logger.info { "About to simulate campaign: $campaignIdentifier" }
                    manager.runGuarded {
                        // A null identifier selects every campaign; an identifier absent from the
                        // map runs nothing.
                        val simulateAll = campaignIdentifier == null
                        manager.campaignManager.getCampaignMap().keys.map {
                            if (it == campaignIdentifier || simulateAll) {
                                val lambdaKey = ScriptNames.campaignKey(it)
                                manager.jedaiLambda.invoke(lambdaKey, "simulate", null)
                            }
                        }
                    }
}
