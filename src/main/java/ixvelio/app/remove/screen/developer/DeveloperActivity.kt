/*
 * Shows every stored preference as plain text in a single TextView.
 */
package ixvelio.app.remove.screen.developer

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import utils.AppPreferences

/** Developer screen of staging builds: lists the app's stored preferences. */
class DeveloperActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            // Sorting by key keeps the order stable between openings. Each value is printed
            // through string templating, so a null value appears as "null".
            text = AppPreferences.getPreferences().all.entries.sortedBy { it.key }
                .joinToString("\n") { "${it.key} = ${it.value}" }
        })
    }
}
