/*
 * Checks resources against the code in three Robolectric tests that share one AppTheme context
 * over a set-up FragmentActivity. The first finds binding classes by listing the generated sources
 * in the databinding folder and calls each one's static inflate by reflection. The second inflates
 * the navigation graph and checks that every action id named in a Directions source belongs to the
 * matching destination. The third draws views and tinted icons into 48 px bitmaps and compares
 * their pixels. Sources listed in build/excluded-sources.txt are skipped, so only classes compiled
 * into the app are looked up.
 */
package dk.telnerex.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import dk.telnerex.R
import dk.telnerex.databinding.CustomCateringSummaryContactInfoBinding
import dk.telnerex.databinding.FragmentProfileSignupBinding
import dk.telnerex.databinding.RowFindTicketReturnTripSelectorBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import dk.telnerex.support.AppTestRunner
import java.io.File

/**
 * Every binding class inflates its layout, the graph holds every action the Directions name, and
 * what the code tells apart by state or by icon looks apart.
 */
@RunWith(AppTestRunner::class)
class ResourcesTest {
    /**
     * Built and set up for each test instance. It supplies the fragment manager for the navigators
     * and the resources used to name a failing button.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Inflating against AppTheme rather than the bare activity lets the theme attributes used by
     * layouts and drawables resolve.
     */
    private val context = ContextThemeWrapper(activity, R.style.AppTheme)
    /**
     * A relative path, so it resolves from the working directory. That directory must be the
     * module root, or listFiles returns null and the !! below throws.
     */
    private val sources = File("src/main/java/dk/telnerex")
    /**
     * Read when the class is constructed; if the file is missing, readLines throws and every test
     * here fails.
     */
    private val excluded = File("build/excluded-sources.txt").readLines()

    /**
     * A file counts as compiled unless some excluded line, cut to what follows the source root, is
     * a suffix of its path. For example, a line ending in
     * src/main/java/dk/telnerex/databinding/FooBinding.java becomes /databinding/FooBinding.java
     * and excludes that binding. substringAfter keeps a line without the root whole.
     */
    private fun compiled(file: File) = excluded.none { file.path.endsWith(it.substringAfter("src/main/java/dk/telnerex")) }

    @Test
    fun everyBindingInflates() {
        // ActivityMainBinding hosts the whole program: MainActivity inflates it in the shell's tests.
        val failures = File(sources, "databinding").listFiles()!!.filter { compiled(it) && it.name != "ActivityMainBinding.java" }.mapNotNull { file ->
            val binding = Class.forName("dk.telnerex.databinding." + file.nameWithoutExtension)
            // Each inflation runs inside runCatching, so a failure is collected and the loop goes
            // on. Class.forName sits outside it, so a missing class fails the test at once.
            runCatching {
                val parent = FrameLayout(context)
                val inflater = LayoutInflater.from(context)
                // The three-argument inflate is tried first. Bindings that only have
                // inflate(inflater, parent) raise NoSuchMethodException, which switches to that
                // form; any other error is rethrown.
                runCatching { binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java).invoke(null, inflater, parent, false) }
                    .recoverCatching { if (it is NoSuchMethodException) binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent) else throw it }
                    .getOrThrow()
            }.exceptionOrNull()?.let { "${binding.simpleName}: ${generateSequence(it) { e -> e.cause }.last()}" }
        }
        // Reflection wraps inflation errors in InvocationTargetException, so each failure is
        // reported as the class name plus the innermost cause. Comparing against an empty list
        // prints all of the failures in one message.
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun graphHoldsEveryDirectionsAction() {
        val fragments = activity.supportFragmentManager
        // Inflation looks destinations up by navigator name: navigation for graphs, fragment and
        // dialog for screens. Only inflation is done here, never navigation.
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(FragmentNavigator(context, fragments, 1))
            addNavigator(DialogFragmentNavigator(context, fragments))
        }
        val graph = NavInflater(context, provider).inflate(R.xml.nav_graph)
        // A file XDirections.kt is paired with the destination whose fragment or dialog class name
        // ends in .X. Its action ids are scraped from the source text and deduplicated by toSet.
        // Each one is turned into an int through R.id by reflection, and getField throws if R.id
        // lacks the name.
        sources.walk().filter { it.name.endsWith("Directions.kt") && compiled(it) }.forEach { file ->
            val destinationName = file.name.removeSuffix("Directions.kt")
            val destination = graph.firstOrNull {
                val className = (it as? FragmentNavigator.Destination)?.className ?: (it as? DialogFragmentNavigator.Destination)?.className
                className?.endsWith(".$destinationName") == true
            }
            // The message comes first, so a destination with no match fails naming the Directions
            // prefix.
            assertNotNull(destinationName, destination)
            // NavDestination.getAction also finds actions declared on the enclosing graph, so
            // global actions pass too.
            Regex("""R\.id\.(action_\w+)""").findAll(file.readText()).map { it.groupValues[1] }.toSet().forEach { action ->
                assertNotNull("$destinationName: $action", destination!!.getAction(R.id::class.java.getField(action).getInt(null)))
            }
        }
        // The graph must start on the splash screen.
        assertEquals(R.id.splashFragment, graph.startDestinationId)
    }

    /** The pixels of a drawing 48 px square. */
    private fun pixels(draw: (Canvas) -> Unit): List<Int> {
        // ARGB_8888 keeps alpha and full colour, so identical drawings give identical pixel lists.
        val bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        // A stride of 48 reads the rows back to back, giving 2304 ints in row order. As a List
        // they compare by content in equals and toSet.
        return IntArray(48 * 48).also { bitmap.getPixels(it, 0, 48, 0, 0, 48, 48) }.toList()
    }

    /**
     * Native graphics mode is what makes draw put real pixels into the bitmap; without it the
     * comparisons would see blank images.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun selectedTogglesAndPassengerIconsLookApart() {
        val inflater = LayoutInflater.from(context)
        val signUp = FragmentProfileSignupBinding.inflate(inflater)
        val contact = CustomCateringSummaryContactInfoBinding.inflate(inflater)
        val trip = RowFindTicketReturnTripSelectorBinding.inflate(inflater)
        // The gender, notification and trip type buttons, which the code marks with isSelected
        listOf(signUp.genderMaleImageButton, signUp.genderFemaleImageButton, contact.pushImageButton, contact.smsImageButton, trip.returnTripImageButton).forEach { button ->
            button.measure(View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY))
            // Measured and laid out at 48 px, the bitmap size, so the background and image are
            // drawn inside the captured area.
            button.layout(0, 0, 48, 48)
            // The unselected state is drawn first, then the selected one, and the two must differ
            // in at least one pixel. The button id's entry name labels a failure.
            button.isSelected = false
            val unselected = pixels(button::draw)
            button.isSelected = true
            assertNotEquals(activity.resources.getResourceEntryName(button.id), unselected, pixels(button::draw))
        }
        // Adult, adult woman, child and baby, tinted one colour as the code does
        val icons = listOf(R.drawable.vector_drawable_adult, R.drawable.vector_drawable_adult_woman, R.drawable.vector_drawable_child, R.drawable.vector_drawable_baby).map { id ->
            val icon = AppCompatResources.getDrawable(context, id)!!.mutate().apply { setTint(Color.BLUE); setBounds(0, 0, 48, 48) }
            // mutate comes before setTint so that tinting one icon leaves the shared constant
            // state, which other loads use, untouched.
            pixels(icon::draw)
        }
        // Four distinct pixel lists mean no two passenger icons look the same once they are all
        // tinted blue.
        assertEquals(4, icons.toSet().size)
    }
}
