/*
 * Callbacks a loading row makes on each bind and on a reload tap.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

interface LoadingRowDelegate {
    fun didStartShowingLoading()
    fun manualForceReload()
}
