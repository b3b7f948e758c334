package dk.telnerex

import dk.telnerex.support.AppDriver
import dk.telnerex.support.AppTestRunner
import android.os.Looper
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Starts the program for a person to look at: the replacement server from stubs/server, then App
 * and MainActivity under Robolectric. Prints the texts on the first screen and saves a screenshot
 * of it.
 *
 *     mvn -q -B test -Dtest=StartApp -Dstart=true [-Dstart.screenshot=FILE]
 *
 * Without -Dstart=true (as in a plain `mvn test`) it does nothing.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        assumeTrue("Runs only with -Dstart=true", System.getProperty("start") == "true")

        val server = AppDriver.startServer()
        println("Replacement server: ${server.baseUrl}")

        val controller = AppDriver.launch()
        val activity = controller.get()
        // Screens that bring in their controls after a pause (the intro's push step: 3 s) show them
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        AppDriver.settle()

        println("Screen: ${AppDriver.currentDestinationName(activity)}")
        println("Visible texts:")
        AppDriver.visibleTexts(activity).forEach { println("  $it") }

        val file = File(System.getProperty("start.screenshot") ?: "target/start-screen.png")
        AppDriver.savePng(AppDriver.screenshot(activity), file)
        println("Screenshot: ${file.absolutePath}")
    }
}
