/*
 * Fills an order row's four text fields from the bound AgreementOrder; it sets no listeners, so
 * onViewRecycled has nothing to clear.
 */
package dk.telnerex.ui.agreements.agreementDetails.rows

import dk.telnerex.R
import dk.telnerex.databinding.RowAgreementDetailsOrderBinding
import dk.telnerex.extensions.toFormat
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class AgreementOrderViewHolder(private val binding: RowAgreementDetailsOrderBinding) : BaseViewHolder(binding.root) {

    fun bind(viewModel: AgreementOrderViewModel) {
        // Formats departureDate twice and joins the results with the common_clock string: the long
        // date, then the clock word, then HH:mm.
        binding.dateValueTextView.text = "${viewModel.order.departureDate.toFormat("EEEE d. MMMM yyyy")} ${appCtx.getString(R.string.common_clock)} ${viewModel.order.departureDate.toFormat("HH:mm")}"
        binding.departureValueTextView.text = viewModel.order.departureFrom
        binding.licensePlateValueTextView.text = viewModel.order.licensePlate
        // Shows X only when the order is neither used nor valid; otherwise it sets empty text, so
        // a reused view drops any earlier X.
        binding.absentValueTextView.text = if (!viewModel.order.isUsed && !viewModel.order.isValid) "X" else ""
    }

    override fun onViewRecycled() {}
}
