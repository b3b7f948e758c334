/*
 * Turns each model in the base adapter's item list into one of four row kinds and binds it to the
 * matching view holder. getItemViewType picks a view type from the model's class,
 * onCreateViewHolder inflates the binding for that type, and onBindViewHolder casts both the
 * holder and the model back to that same pair. The editable and create holders are the only ones
 * handed actionsDelegate, so only those rows can reach removeBrobizz or addBrobizz.
 */
package dk.telnerex.ui.profile.brobizz

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowBrobizzCreateBinding
import dk.telnerex.databinding.RowBrobizzEditableBinding
import dk.telnerex.databinding.RowBrobizzEditableHeaderBinding
import dk.telnerex.databinding.RowBrobizzInfoBinding
import dk.telnerex.ui.profile.brobizz.rows.BroBizzInfoViewHolder
import dk.telnerex.ui.profile.brobizz.rows.BroBizzInfoViewModel
import dk.telnerex.ui.profile.brobizz.rows.BroBizzRowType
import dk.telnerex.ui.profile.brobizz.rows.CreateBroBizzViewHolder
import dk.telnerex.ui.profile.brobizz.rows.CreateBroBizzViewModel
import dk.telnerex.ui.profile.brobizz.rows.EditableBroBizzHeaderViewHolder
import dk.telnerex.ui.profile.brobizz.rows.EditableBroBizzHeaderViewModel
import dk.telnerex.ui.profile.brobizz.rows.EditableBroBizzViewHolder
import dk.telnerex.ui.profile.brobizz.rows.EditableBroBizzViewModel
import dk.telnerex.ui.shared.BaseAdapter
import dk.telnerex.ui.shared.BaseViewModel

class BroBizzAdapter(
    val context: Context,
    var actionsDelegate: BroBizzActionsDelegate
) : BaseAdapter() {

    /**
     * A model of any other class throws NotImplementedError, so a new row model needs a branch
     * here and a matching one in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val model: BaseViewModel = getItems()[position]) {
            is EditableBroBizzHeaderViewModel -> BroBizzRowType.EditableHeader.viewType
            is EditableBroBizzViewModel -> BroBizzRowType.Editable.viewType
            is BroBizzInfoViewModel -> BroBizzRowType.Info.viewType
            is CreateBroBizzViewModel -> BroBizzRowType.Create.viewType
            else -> throw NotImplementedError("Not implemented for ViewModel of type ${model::class.java}")
        }
    }

    /**
     * Each binding is inflated with parent for layout params but not attached (false), because
     * RecyclerView attaches the row itself; an unknown type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BroBizzRowType.EditableHeader.viewType -> EditableBroBizzHeaderViewHolder(RowBrobizzEditableHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            BroBizzRowType.Editable.viewType -> EditableBroBizzViewHolder(RowBrobizzEditableBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            BroBizzRowType.Info.viewType -> BroBizzInfoViewHolder(RowBrobizzInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            BroBizzRowType.Create.viewType -> CreateBroBizzViewHolder(RowBrobizzCreateBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw NotImplementedError("Not implemented for viewType $viewType")
        }
    }

    /**
     * Each safe cast gives null for every holder class but one, so only one bind call runs per
     * row.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val model: BaseViewModel = getItems()[position]

        val holder: EditableBroBizzHeaderViewHolder? = viewHolder as? EditableBroBizzHeaderViewHolder
        // A safe call skips its argument when the receiver is null, so this model cast is
        // evaluated only for a header holder and throws ClassCastException only if that position
        // holds a different model.
        holder?.bind(model as EditableBroBizzHeaderViewModel)

        val editableHolder: EditableBroBizzViewHolder? = viewHolder as? EditableBroBizzViewHolder
        editableHolder?.bind(model as EditableBroBizzViewModel, actionsDelegate)

        val infoHolder: BroBizzInfoViewHolder? = viewHolder as? BroBizzInfoViewHolder
        infoHolder?.bind(model as BroBizzInfoViewModel)

        val createHolder: CreateBroBizzViewHolder? = viewHolder as? CreateBroBizzViewHolder
        createHolder?.bind(model as CreateBroBizzViewModel, actionsDelegate)
    }

}
