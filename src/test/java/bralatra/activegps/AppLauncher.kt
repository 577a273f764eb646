package bralatra.activegps

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.ContentProvider
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see the README), not a test: `mvn test` does not run it. It starts the app
 * under Robolectric as Android does: the Application (from the manifest), the manifest's content
 * providers (androidx.startup's among them, which Robolectric does not create by itself), then the
 * launcher activity and each activity it starts. It prints every screen it reaches with its visible
 * texts and saves a screenshot of it under target/screens, or prints the exception that stops it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    private var screens = 0

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        println("== Application ${app.javaClass.name} created")
        try {
            val providers = app.packageManager
                .getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            for (info in providers) {
                println("== Content provider ${info.name}")
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>)
                    .create(info as ProviderInfo)
            }
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            while (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                println("== Activity ${type.name}")
                val activity = Robolectric.buildActivity(type, intent).setup().get()
                var shown = ""
                // Shows the first screen, then lets timed steps (the splash's wait) run out,
                // showing each new screen.
                for (step in 0 until 5) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(if (step == 0) 0L else 2L))
                    val screen = describe(activity)
                    if (screen != shown) {
                        shown = screen
                        println(screen)
                        save(activity)
                    }
                    if (activity.isFinishing) break
                }
                intent = shadowOf(activity).nextStartedActivity
            }
            println("== Nothing more starts by itself")
        } catch (e: Throwable) {
            println("== Stopped by:")
            e.printStackTrace(System.out)
        }
    }

    private fun describe(activity: Activity): String {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.let { shownFragments(it.fragments) }
        val texts = ArrayList<String>()
        collectTexts(activity.window.decorView, texts)
        return "-- screen: ${activity.javaClass.simpleName}" +
            (if (fragments.isNullOrEmpty()) "" else " > " + fragments.joinToString(" > ")) +
            "\n   texts: " + texts.joinToString(" | ")
    }

    private fun shownFragments(fragments: List<Fragment>): List<String> =
        fragments.filter { it.isResumed && it.isVisible }
            .flatMap { listOf(it.javaClass.simpleName) + shownFragments(it.childFragmentManager.fragments) }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }

    private fun save(activity: Activity) {
        val view = activity.window.decorView
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/${++screens}-${activity.javaClass.simpleName}.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: ${file.path}")
    }
}
