package dk.telnerex.repositories

import dk.telnerex.model.InfoAlert
import dk.telnerex.repositories.helpers.BaseObjectRepository

/**
 * Alerts are stored as a list, and each one keeps its local shown flag across server refreshes.
 */
class InfoAlertRepository private constructor() : BaseObjectRepository<InfoAlert>(
    fileName = "infoAlerts.json",
    type = InfoAlert::class.java
) {
    companion object {
        val shared = InfoAlertRepository()
    }

    /**
     * Replaces the local collection with the given alerts.
     * Keeps the local shown state of alerts that already exist; alerts not in the new list are dropped.
     * @param infoAlerts The new List of [InfoAlert]s.
     */
    @Synchronized
    fun update(infoAlerts: List<InfoAlert>) {
        val oldAlerts = get().associateBy { it.id }

        infoAlerts.forEach { alert ->
            val oldAlert = oldAlerts[alert.id] ?: return@forEach
            // Carries the flag over by id so an alert already displayed is not offered again after
            // a refresh.
            alert.shown = oldAlert.shown
        }

        this.save(infoAlerts)
    }

    @Synchronized
    fun setAsShown(infoAlert: InfoAlert) {
        val items = get()
        // An unknown id changes nothing, but the list is still written back.
        items.find { it.id == infoAlert.id }?.shown = true
        this.save(items)
    }

    val allNotShown: List<InfoAlert> get() = get().filterNot { it.shown }
}
