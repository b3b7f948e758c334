/*
 * Builds the row list from the current user's Brobizz entries: an info row first, then a header
 * and one editable row per entry, and a create row last. For example, two entries give five rows:
 * info, header, editable, editable, create.
 */
package dk.telnerex.ui.profile.brobizz

import dk.telnerex.model.Brobizz
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.profile.brobizz.rows.BroBizzInfoViewModel
import dk.telnerex.ui.profile.brobizz.rows.CreateBroBizzViewModel
import dk.telnerex.ui.profile.brobizz.rows.EditableBroBizzHeaderViewModel
import dk.telnerex.ui.profile.brobizz.rows.EditableBroBizzViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

class BroBizzDataSource : BaseDataSource() {

    override fun buildViewModels(): MutableList<BaseViewModel> {
        val viewModels: MutableList<BaseViewModel> = mutableListOf()

        val brobizzList: MutableList<Brobizz> = UserRepository.shared.getUser().brobizz.toMutableList()

        viewModels.add(BroBizzInfoViewModel())

        // With no entries the header is skipped as well, leaving only the info and create rows.
        if (brobizzList.isNotEmpty()) {
            viewModels.add(EditableBroBizzHeaderViewModel())
            brobizzList.forEach {
                viewModels.add(EditableBroBizzViewModel(it))
            }
        }

        viewModels.add(CreateBroBizzViewModel())

        return viewModels
    }

}
