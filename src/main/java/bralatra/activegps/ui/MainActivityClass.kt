/*
 * Shows the activity_main_2 layout with the action bar hidden, and ignores the system font size
 * setting.
 */
package bralatra.activegps.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import bralatra.activegps.R

class MainActivityClass : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_2)

        supportActionBar?.hide()

    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Copies the incoming configuration and sets font scale to 1.0 before the activity uses
        // it.
        val override = Configuration(newBase?.resources?.configuration)
        override.fontScale = 1.0f
        applyOverrideConfiguration(override)
    }


}
