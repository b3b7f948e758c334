/*
 * Callbacks that rows use to remove a Brobizz or add one by number, reporting an error flag back.
 */
package dk.telnerex.ui.profile.brobizz

import dk.telnerex.model.Brobizz

interface BroBizzActionsDelegate {
    fun removeBrobizz(brobizz: Brobizz)
    fun addBrobizz(number: String, completion: (error: Boolean) -> Unit)
}
