package dk.telnerex.ui.findTicket.findTicket

/**
 *  Delegate to follow when new departures has been loaded
 */
interface DepartureUpdateDelegate {

    /**
     * Called on the main thread, after newly loaded departures have been added to the repository.
     */
    fun departuresUpdated()
}
