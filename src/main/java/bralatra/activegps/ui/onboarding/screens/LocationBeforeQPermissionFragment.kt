/*
 * An activity, despite its name, that shows the pre-Q location permission layout. Its button only
 * writes a debug log with an empty tag, and its lifecycle overrides only call super.
 */
package bralatra.activegps.ui.onboarding.screens

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView

import bralatra.activegps.R

class LocationBeforeQPermissionFragment : AppCompatActivity() {
    var butAllow: AppCompatTextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_permission_before_q_layout)
        // The cast throws if the id is missing from the layout or the view is not an
        // AppCompatTextView.
        butAllow = findViewById<View>(R.id.request_permission_button) as AppCompatTextView
        butAllow!!.setOnClickListener { Log.d("", "Always allow") }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
