/*
 * Fetches information alerts from InfoService, stores them in InfoAlertRepository, then queues the
 * repository's not-shown alerts and shows them as dialogs one after another. The public entry
 * either fetches first and shows from the fetch callback, or shows only once a fetch has completed
 * earlier in this process run.
 */
package dk.telnerex.ui.shared.handlers

import android.content.Context
import androidx.appcompat.app.AlertDialog
import dk.telnerex.R
import dk.telnerex.core.AppUpdater
import dk.telnerex.extensions.showWithDarkStyle
import dk.telnerex.model.InfoAlert
import dk.telnerex.model.Settings
import dk.telnerex.repositories.InfoAlertRepository
import dk.telnerex.services.InfoService

/**
 * Runs one alert dialog at a time, in order: the first not-shown alert matching this build's
 * version code, then alerts for routes of the current route group, then alerts with neither route
 * nor version.
 */
object InfoAlertHandler {

    /**
     * Becomes true only inside the fetch callback, so it stays false until the first fetch has
     * answered.
     */
    var hasGotLatestInfoOnThisRun = false

    fun showInfoAlertsIfAny(context: Context, updateFirst: Boolean = false) {
        if (updateFirst) {
            // The single-argument call resolves to the private overload, so this shows the alerts
            // rather than fetching again.
            updateInfoAlerts { showInfoAlertsIfAny(context) }
            return
        }

        // Until a fetch has completed, stored alerts are not shown.
        if (!hasGotLatestInfoOnThisRun) return
        showInfoAlertsIfAny(context)
    }

    private fun updateInfoAlerts(block: (() -> Unit)? = null) {
        InfoService().getInformationAlerts() { alerts ->
            hasGotLatestInfoOnThisRun = true

            // An empty response leaves the stored alerts unchanged.
            if (alerts.isNotEmpty()) {
                InfoAlertRepository.shared.update(alerts)
            }

            block?.invoke()
        }
    }

    private fun showInfoAlertsIfAny(context: Context) {
        val allinfoNotShown = InfoAlertRepository.shared.allNotShown

        if (allinfoNotShown.isEmpty()) return

        val infoAlerts = mutableListOf<InfoAlert>()

        // The version is compared as text, so versionCode 57 matches an alert whose version is
        // "57". Only the first match is queued.
        val generalVersionInfoAlert = allinfoNotShown.firstOrNull { it.version == AppUpdater.versionCode.toString() }
        generalVersionInfoAlert?.let {
            infoAlerts.add(it)
        }

        // Route ids are turned into strings before they are compared with routeId.
        allinfoNotShown.filter { alert -> Settings.currentRouteGroup.routes().any { route -> route.id.toString() == alert.routeId } }.let {
            infoAlerts.addAll(it)
        }

        val generalInfoAlerts = allinfoNotShown.filter { alert -> alert.routeId == null && alert.version == null }
        if (generalInfoAlerts.isNotEmpty()) {
            infoAlerts.addAll(generalInfoAlerts)
        }

        showInfoAlert(infoAlerts, context)
    }

    private fun showInfoAlert(infoAlerts: List<InfoAlert>, context: Context) {

        // An empty queue ends the chain of dialogs.
        val alert = infoAlerts.firstOrNull() ?: return

        val builder = AlertDialog.Builder(context, R.style.AlertDialog)
                .setTitle(alert.title)
                .setMessage(alert.description)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.dialog_ok)) { _, _ ->
                    InfoAlertRepository.shared.setAsShown(alert)
                    // OK marks the alert shown, then recurses on the rest of the list, so each
                    // dialog appears only after the one before it is dismissed.
                    showInfoAlert(infoAlerts.drop(1), context)
                }

        builder.showWithDarkStyle()
    }
}
