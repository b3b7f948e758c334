package dk.telnerex.ui.findTicket.findTicket.rows

import dk.telnerex.databinding.RowFindTicketEmptyDeparturesBinding
import dk.telnerex.ui.shared.BaseViewHolder

/**
 * The row shown for a day without departures. Its layout holds only fixed content, so there is
 * nothing to fill in when it is bound.
 */
class EmptyDeparturesViewHolder(
    private val binding: RowFindTicketEmptyDeparturesBinding
) : BaseViewHolder(binding.root) {

    fun bind() {
        // Nothing to bind: the row has no per-day content.
    }

    override fun onViewRecycled() {
    }
}
