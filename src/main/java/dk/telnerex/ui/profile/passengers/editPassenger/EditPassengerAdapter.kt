/*
 * Turns a list of row view models into RecyclerView rows, and EditPassengerFormViewModel is the
 * only model it supports. getItemViewType maps each item to a row type, onCreateViewHolder
 * inflates the matching form row, and onBindViewHolder gives that row its view model and
 * actionsDelegate. Any other view model or view type throws NotImplementedError.
 */
package dk.telnerex.ui.profile.passengers.editPassenger

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowProfileEditPassengerFormBinding
import dk.telnerex.ui.profile.passengers.editPassenger.editPassengerForm.EditPassengerActionsDelegate
import dk.telnerex.ui.profile.passengers.editPassenger.editPassengerForm.EditPassengerFormViewHolder
import dk.telnerex.ui.profile.passengers.editPassenger.editPassengerForm.EditPassengerFormViewModel
import dk.telnerex.ui.shared.BaseAdapter

class EditPassengerAdapter(
    val context: Context,
    var actionsDelegate: EditPassengerActionsDelegate
) : BaseAdapter() {

    /**
     * Throws for any item that is not a form view model, so items must hold only
     * EditPassengerFormViewModel entries.
     */
    override fun getItemViewType(position: Int): Int {

        return when (val viewModel = items[position]) {
            is EditPassengerFormViewModel -> EditPassengerRowType.EditPassengerForm.viewType
            else -> throw NotImplementedError("Not implemented for ViewModel of type ${viewModel::class.java}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            EditPassengerRowType.EditPassengerForm.viewType -> {
                EditPassengerFormViewHolder(
                    RowProfileEditPassengerFormBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            else -> throw NotImplementedError("Not implemented for viewType $viewType")
        }
    }

    /**
     * A holder of another class is left unbound; the cast holds as long as getItemViewType and
     * onCreateViewHolder keep the same mapping.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val viewModel = items[position]

        when (viewHolder) {
            is EditPassengerFormViewHolder -> viewHolder.bind(viewModel as EditPassengerFormViewModel, actionsDelegate)
        }
    }
}
