package dk.telnerex.core

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.showWithDarkStyle
import dk.telnerex.services.ApiUpdateService

/**
 * Forces an update when the server (ml130) asks for a newer app than this one: the prompt cannot be
 * dismissed, its only button opens the app's store page, and coming back from the store without
 * having updated shows it again.
 */
class AppUpdater {

    companion object {
        /**
         * The version code of this build (version name 1.6.7).
         */
        const val versionCode = 100000172

        /**
         * Request code of the store page, answered in MainActivity.onActivityResult.
         */
        const val updateRequestCode = 4217
    }

    private var isCheckingForUpdates = false
    private var isShowingUpdatePrompt = false

    /**
     * Asks the server for the minimum version and shows the update prompt when this build is
     * older. Runs on every resume; a check in progress or a prompt on screen makes it do nothing.
     */
    fun checkForUpdates(activity: FragmentActivity) {
        if (isCheckingForUpdates || isShowingUpdatePrompt) {
            return
        }
        isCheckingForUpdates = true

        ApiUpdateService().getRequiredAppVersion { success, minimumVersionCode ->
            isCheckingForUpdates = false
            // No answer or no minimum version lets the app run as it is.
            if (success && minimumVersionCode > versionCode && !activity.isFinishing) {
                Logger.log("App version $versionCode is below the required $minimumVersionCode")
                showUpdatePrompt(activity)
            }
        }
    }

    /**
     * Called with every activity result. The store page's result comes back when the user returns
     * without the update having been installed (an installed update restarts the app), so the
     * prompt is shown again.
     */
    fun checkUpdateStatus(activity: FragmentActivity, requestCode: Int, resultCode: Int) {
        if (requestCode != updateRequestCode) {
            return
        }
        Logger.log("Returned from the store page (result $resultCode) without updating")
        isShowingUpdatePrompt = false
        showUpdatePrompt(activity)
    }

    private fun showUpdatePrompt(activity: FragmentActivity) {
        isShowingUpdatePrompt = true
        AnalyticsTracker.trackScreen(Screens.ForceUpdateApp)

        AlertDialog.Builder(activity, R.style.AlertDialog)
            .setTitle(R.string.forceUpdate_title)
            .setMessage(R.string.forceUpdate_description)
            .setCancelable(false)
            .setPositiveButton(activity.getString(R.string.forceUpdate_update)) { _, _ ->
                openStorePage(activity)
            }
            .showWithDarkStyle()
    }

    @Suppress("DEPRECATION")
    private fun openStorePage(activity: FragmentActivity) {
        val packageName = activity.packageName
        try {
            activity.startActivityForResult(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")),
                updateRequestCode
            )
        } catch (e: ActivityNotFoundException) {
            // No store app: the store's web page
            activity.startActivityForResult(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")),
                updateRequestCode
            )
        }
    }
}
