/*
 * Row model for a section title, holding the string resource to display.
 */
package dk.telnerex.ui.agreements.agreements.rows

import androidx.annotation.StringRes
import dk.telnerex.ui.shared.BaseViewModel

class AgreementTitleViewModel(@StringRes val stringRes: Int) : BaseViewModel()
