/*
 * Builds the notification service by hand with Dagger's factory helpers, then subscribes to Jema
 * events. For each event it takes an action URL from the nested notification user object and
 * reports it to the trigger handler. It then forwards the event to the notification helper unless
 * the approval handler refuses it. Handlers are read from NotificationHandlers when each event
 * arrives, so handlers set after setup still apply.
 */
package com.fenronor.jedai.ui

import android.content.Context
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.JedAIJema
import com.fenronor.jedai.jema.api.JemaEvent
import com.fenronor.jedai.ui.di.MetadataBundleFactory
import com.fenronor.jedai.ui.di.MetadataModule
import com.fenronor.jedai.ui.notifications.NotificationCallback
import com.fenronor.jedai.ui.notifications.NotificationServiceProvider
import com.fenronor.jedai.ui.notifications.notification_handlers.NotificationHandlers
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import javax.inject.Inject

internal class JedaiUIWrapper(
    context: Context,
    notificationChannel: String,
) {
    private val logger = JedAILogger.getLogger(JedaiUIWrapper::class.java.name)

    @Inject
    lateinit var jedaiUiNotificationHelper: NotificationCallback

    init {
        logger.fine(SetupMessage)
        val appContext = Preconditions.checkNotNull(context)
        Preconditions.checkBuilderRequirement(appContext, Context::class.java)
        val metadataModule = MetadataModule()
        val contextFactory = InstanceFactory.create(appContext)
        val metadataBundleFactory = MetadataBundleFactory(metadataModule, contextFactory)
        // DoubleCheck would create the service lazily and only once, but get() is called right
        // away, so the service is built here.
        val notificationService = DoubleCheck.provider(
            NotificationServiceProvider(contextFactory, metadataBundleFactory)
        ).get()
        jedaiUiNotificationHelper = Preconditions.checkNotNullFromProvides(notificationService)
        jedaiUiNotificationHelper.onChannelRemoved(notificationChannel)
        // Registered last, after the lateinit helper is assigned, because each event calls that
        // helper.
        registerJemaListener()
    }

    fun registerJemaListener() {
        JedAIJema.registerListener {
            handleJemaEvent(it)
        }
    }

    private fun handleJemaEvent(event: JemaEvent) {
        val notification = event.userObject["notification"] as? Map<*, *>
        // A missing notification or user_object, or one that is not a map, becomes an empty map,
        // so the URL lookups below yield null.
        val userObject = (notification ?: HashMap<String, Any>())["user_object"] as? Map<*, *>
            ?: HashMap<String, Any>()

        // Prefer the interstitial action, then the plain action, then the link URL
        var actionUrl: String? = userObject["interstitial_view.action"] as? String

        if (actionUrl == null) {
            actionUrl = userObject["action"] as? String
        }
        if (actionUrl == null) {
            actionUrl = userObject["link_url"] as? String
        }

        logger.fine { "handleJemaEvent: $event" }

        NotificationHandlers.triggerActionHandler?.onCampaignTriggered(actionUrl, event.userObject)

        // With no approval handler set, every event is allowed; a false result blocks the
        // notification, but the trigger handler above has already run.
        val allow = NotificationHandlers.approvementHandler?.onNotificationApproved(event.userObject)
                ?: true
        if (allow) {
            jedaiUiNotificationHelper.onEvent(event)
        }

    }

    companion object {
        var instance: JedaiUIWrapper? = null
    }
}
