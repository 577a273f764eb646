package com.fenronor.jedai.fenronor_api.utils

import android.os.Bundle
import com.fenronor.jedai.fenronor_api.model.FenronorConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The SDK's foreground notification, built from the app's meta-data at start. */
@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {

    @Test
    fun anIconMetaDataThatHoldsNoResourceIdFallsBackToTheLauncherIcon() {
        val context = RuntimeEnvironment.getApplication()
        val metaData = Bundle().apply { putString(FENRONOR_NOTIFICATION_ICON, "res/drawable-nodpi/active_gps.png") }

        val notification = NotificationHelper.setupForegroundNotification(
            context, FenronorConfig(notificationChannelId = "alerts", foregroundChannelId = "tracking"), metaData
        )

        assertEquals(context.applicationInfo.icon, notification.smallIcon.resId)
    }
}
