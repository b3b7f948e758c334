/*
 * Declares a view model subclass that adds no state or behaviour.
 */
package dk.telnerex.ui.profile.brobizz.rows

import dk.telnerex.ui.shared.BaseViewModel

class EditableBroBizzHeaderViewModel : BaseViewModel()
