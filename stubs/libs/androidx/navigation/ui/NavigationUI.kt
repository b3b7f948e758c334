/*
 * Stand-in for the unserved library navigation-ui (androidx.navigation:navigation-ui), written
 * from ui/navigation/MainActivity.kt's calls only, on top of the served navigation-runtime 2.7.7.
 * - setupActionBarWithNavController: on each destination change (dialogs excepted) the action bar
 *   title becomes the destination's label ({arg} filled from the arguments) and the up button shows
 *   on every destination that is not top level. Pressing up is the activity's onSupportNavigateUp.
 * - setupWithNavController (bottom bar): choosing a tab navigates to the destination with the
 *   item's id (single top, popping up to the graph's start destination, or to the graph's root
 *   when the start destination is no longer on the back stack); each destination change checks
 *   the tab whose id is the destination or one of its parent graphs.
 */
package androidx.navigation.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference

class AppBarConfiguration private constructor(
    val topLevelDestinations: Set<Int>,
    private val openableLayout: DrawerLayout?,
    private val fallbackOnNavigateUpListener: OnNavigateUpListener?,
) {
    fun interface OnNavigateUpListener {
        fun onNavigateUp(): Boolean
    }

    /**
     * The real library takes any `Openable`; customview 1.1 (where that interface lives) is not on
     * the class path here, so this takes the one openable layout there is, DrawerLayout.
     */
    class Builder(vararg topLevelDestinationIds: Int) {
        private val ids = topLevelDestinationIds.toSet()
        private var openableLayout: DrawerLayout? = null
        private var fallback: OnNavigateUpListener? = null

        fun setOpenableLayout(openableLayout: DrawerLayout?): Builder = apply { this.openableLayout = openableLayout }

        fun setFallbackOnNavigateUpListener(listener: OnNavigateUpListener?): Builder = apply { fallback = listener }

        fun build() = AppBarConfiguration(ids, openableLayout, fallback)
    }
}

private fun NavDestination.isIn(ids: Set<Int>) = hierarchy.any { it.id in ids }

private val argumentPattern = Regex("\\{(.+?)\\}")

fun AppCompatActivity.setupActionBarWithNavController(
    navController: NavController,
    configuration: AppBarConfiguration,
) {
    navController.addOnDestinationChangedListener { _, destination, arguments: Bundle? ->
        if (destination is FloatingWindow) return@addOnDestinationChangedListener
        val actionBar = supportActionBar ?: return@addOnDestinationChangedListener
        destination.label?.let { label ->
            actionBar.title = argumentPattern.replace(label) { match ->
                @Suppress("DEPRECATION")
                arguments?.get(match.groupValues[1])?.toString() ?: match.value
            }
        }
        actionBar.setDisplayHomeAsUpEnabled(!destination.isIn(configuration.topLevelDestinations))
    }
}

fun NavigationBarView.setupWithNavController(navController: NavController) {
    setOnItemSelectedListener { item -> navigateToTab(item, navController) }
    val viewRef = WeakReference(this)
    navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
            val view = viewRef.get() ?: return controller.removeOnDestinationChangedListener(this)
            if (destination is FloatingWindow) return
            val menu = view.menu
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                if (destination.isIn(setOf(item.itemId))) item.isChecked = true
            }
        }
    })
}

private fun navigateToTab(item: MenuItem, navController: NavController): Boolean {
    val graph = navController.graph
    val startId = graph.findStartDestination().id
    val startOnStack = runCatching { navController.getBackStackEntry(startId) }.isSuccess
    val options = NavOptions.Builder()
        .setLaunchSingleTop(true)
        .setPopUpTo(if (startOnStack) startId else graph.id, false)
        .build()
    return try {
        navController.navigate(item.itemId, null, options)
        navController.currentDestination?.isIn(setOf(item.itemId)) == true
    } catch (e: IllegalArgumentException) {
        false
    }
}
