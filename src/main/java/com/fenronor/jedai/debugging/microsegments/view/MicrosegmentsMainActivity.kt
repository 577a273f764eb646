/*
 * Hosts the microsegments screens: on creation it runs the base setup, inflates the activity
 * layout, then passes the activity to MicrosegmentsInjector.build.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.microsegments.di.MicrosegmentsInjector

class MicrosegmentsMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_microsegments_main)
        MicrosegmentsInjector.build(this)
    }
}
