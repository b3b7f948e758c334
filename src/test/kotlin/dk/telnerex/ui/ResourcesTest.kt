package dk.telnerex.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import dk.telnerex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import dk.telnerex.support.AppTestRunner
import java.io.File

/** Every binding class inflates its layout, and the graph holds every action the Directions name. */
@RunWith(AppTestRunner::class)
class ResourcesTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val context = ContextThemeWrapper(activity, R.style.AppTheme)
    private val sources = File("src/main/java/dk/telnerex")
    private val excluded = File("build/excluded-sources.txt").readLines()

    private fun compiled(file: File) = excluded.none { file.path.endsWith(it.substringAfter("src/main/java/dk/telnerex")) }

    @Test
    fun everyBindingInflates() {
        // ActivityMainBinding hosts the whole program: MainActivity inflates it in the shell's tests.
        val failures = File(sources, "databinding").listFiles()!!.filter { compiled(it) && it.name != "ActivityMainBinding.java" }.mapNotNull { file ->
            val binding = Class.forName("dk.telnerex.databinding." + file.nameWithoutExtension)
            runCatching {
                val parent = FrameLayout(context)
                val inflater = LayoutInflater.from(context)
                runCatching { binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java).invoke(null, inflater, parent, false) }
                    .recoverCatching { if (it is NoSuchMethodException) binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent) else throw it }
                    .getOrThrow()
            }.exceptionOrNull()?.let { "${binding.simpleName}: ${generateSequence(it) { e -> e.cause }.last()}" }
        }
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun graphHoldsEveryDirectionsAction() {
        val fragments = activity.supportFragmentManager
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(FragmentNavigator(context, fragments, 1))
            addNavigator(DialogFragmentNavigator(context, fragments))
        }
        val graph = NavInflater(context, provider).inflate(R.xml.nav_graph)
        sources.walk().filter { it.name.endsWith("Directions.kt") && compiled(it) }.forEach { file ->
            val destinationName = file.name.removeSuffix("Directions.kt")
            val destination = graph.firstOrNull {
                val className = (it as? FragmentNavigator.Destination)?.className ?: (it as? DialogFragmentNavigator.Destination)?.className
                className?.endsWith(".$destinationName") == true
            }
            assertNotNull(destinationName, destination)
            Regex("""R\.id\.(action_\w+)""").findAll(file.readText()).map { it.groupValues[1] }.toSet().forEach { action ->
                assertNotNull("$destinationName: $action", destination!!.getAction(R.id::class.java.getField(action).getInt(null)))
            }
        }
        assertEquals(R.id.splashFragment, graph.startDestinationId)
    }
}
