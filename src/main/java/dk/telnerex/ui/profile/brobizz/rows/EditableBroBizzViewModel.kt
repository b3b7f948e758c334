/*
 * Wraps one Brobizz entry so an editable row can display and remove it.
 */
package dk.telnerex.ui.profile.brobizz.rows

import dk.telnerex.model.Brobizz
import dk.telnerex.ui.shared.BaseViewModel

class EditableBroBizzViewModel(val broBizz: Brobizz) : BaseViewModel()
