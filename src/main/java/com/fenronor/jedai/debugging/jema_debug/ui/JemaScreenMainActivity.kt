/*
 * Hosts the debug navigation graph. When started from an intent built by campaignIntent, it
 * reports a notification click for that campaign and opens its details screen. onCreate inflates
 * the layout and builds the injector before any navigation is attempted.
 */
package com.fenronor.jedai.debugging.jema_debug.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import com.fenronor.jedai.debugging.JemaDebugNavGraphDirections
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.di.JemaDebugInjector
import com.fenronor.jedai.debugging.jema_debug.model.ArgsCampaignId
import com.fenronor.jedai.jema.JedAIJema
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import java.util.HashMap

class JemaScreenMainActivity : AppCompatActivity() {

    companion object {
        /**
         * Only campaignId goes into the extras, under KEY_CAMPAIGN_ID, which tryNavigateToCampaign
         * reads back.
         */
        fun campaignIntent(context: Context, campaignId: String, channelId: String): Intent =
            Intent(
                context,
                JemaScreenMainActivity::class.java
            ).putExtra(KEY_CAMPAIGN_ID, campaignId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jema_screen_main)
        JemaDebugInjector.build(this)

        // This runs only on a fresh start, so recreation does not send the event or navigate a
        // second time.
        if (savedInstanceState == null) {
            tryNavigateToCampaign()
        }
    }

    private fun tryNavigateToCampaign() {
        // A missing or blank campaign id does nothing.
        intent?.extras?.getString(KEY_CAMPAIGN_ID)?.let { campaignId ->
            if (campaignId.isNotBlank()) {
                JedAIJema.sendEvent(
                    JemaUserInteractionEvent.NotificationClickedEvent(
                        campaignId,
                        HashMap()
                    )
                )

                // Navigation waits until the activity is resumed, when the nav host from the
                // inflated layout can be found.
                lifecycleScope.launchWhenResumed {
                    navigate(
                        directions = JemaDebugNavGraphDirections.actionGlobalCampaignDetailsFragment(
                            ArgsCampaignId(campaignId)
                        )
                    )
                }
            }
        }
    }

    private fun navigate(directions: NavDirections) {
        findNavController(R.id.main_nav_host).navigate(directions)
    }
}
