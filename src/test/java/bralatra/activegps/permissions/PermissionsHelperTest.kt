package bralatra.activegps.permissions

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import bralatra.activegps.ui.onboarding.screens.LocationBeforeQPermissionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionsHelperTest {

    private val activity = Robolectric.buildActivity(LocationBeforeQPermissionFragment::class.java).setup().get()

    /** Shows the next dialog PermissionsHelper asks for, says OK, and returns the request it makes. */
    private fun requestAfterOk(): Pair<Int, List<String>> {
        PermissionsHelper.requestNeededPermission(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        val ok = when (dialog) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            else -> (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        }
        ok.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        return request.requestCode to request.requestedPermissions.toList()
    }

    @Test
    fun foregroundThenBackgroundThenActivityAreAskedEachWithItsCode() {
        assertEquals(PERMISSION_FOREGROUND_LOCATION_REQUEST_CODE to FOREGROUND.toList(), requestAfterOk())
        shadowOf(activity.application).grantPermissions(*FOREGROUND)

        assertEquals(PERMISSION_BACKGROUND_LOCATION_REQUEST_CODE to BACKGROUND.toList(), requestAfterOk())
        shadowOf(activity.application).grantPermissions(*BACKGROUND)

        assertEquals(PERMISSION_ACTIVITY_REQUEST_CODE to ACTIVITY_RECOGNITION.toList(), requestAfterOk())
        shadowOf(activity.application).grantPermissions(*ACTIVITY_RECOGNITION)
        assertTrue(PermissionsHelper.hasAllPermission(activity))
    }

    @Test
    fun aBackgroundDenialWithoutRationaleCountsAsDeniedForever() {
        shadowOf(activity.application).grantPermissions(*FOREGROUND)
        shadowOf(activity.application).grantPermissions(*ACTIVITY_RECOGNITION)

        val granted = PermissionsHelper.isAllPermissionGranted(
            activity, intArrayOf(PackageManager.PERMISSION_DENIED), PERMISSION_BACKGROUND_LOCATION_REQUEST_CODE
        )

        assertFalse(granted)
        assertTrue(SharedPrefsUtils.isBackgroundDeniedForever(activity))
        assertTrue(PermissionsHelper.isPermissionsDeniedForever(activity))
    }

    @Test
    fun anInterruptedRequestRecordsNoDenial() {
        val granted = PermissionsHelper.isAllPermissionGranted(
            activity, intArrayOf(), PERMISSION_FOREGROUND_LOCATION_REQUEST_CODE
        )

        assertFalse(granted)
        assertFalse(SharedPrefsUtils.isForegroundDeniedForever(activity))
    }
}
