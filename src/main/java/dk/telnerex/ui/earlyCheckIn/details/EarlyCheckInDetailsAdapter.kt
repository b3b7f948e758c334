/*
 * Turns BaseAdapter's items list of row view models into early check-in detail rows. For each
 * position, getItemViewType picks a view type number from the model's class. onCreateViewHolder
 * inflates the matching layout binding and holder for that number. onBindViewHolder casts the
 * model to the holder's expected type and binds it. Rows for adding a passenger, adding a return
 * trip, passengers and the vehicle also receive actionsDelegate. Any model or view type outside
 * the eight listed kinds throws NotImplementedError.
 */
package dk.telnerex.ui.earlyCheckIn.details

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowCateringHeadlineBinding
import dk.telnerex.databinding.RowEarlycheckinAddpassengerBinding
import dk.telnerex.databinding.RowEarlycheckinAddreturntripBinding
import dk.telnerex.databinding.RowEarlycheckinDepartureinfoBinding
import dk.telnerex.databinding.RowEarlycheckinPassengerBinding
import dk.telnerex.databinding.RowEarlycheckinPricesummaryBinding
import dk.telnerex.databinding.RowEarlycheckinPurchaseBinding
import dk.telnerex.databinding.RowEarlycheckinVehicleBinding
import dk.telnerex.ui.catering.rows.HeadlineViewHolder
import dk.telnerex.ui.catering.rows.HeadlineViewModel
import dk.telnerex.ui.earlyCheckIn.details.rows.AddPassengerViewHolder
import dk.telnerex.ui.earlyCheckIn.details.rows.AddPassengerViewModel
import dk.telnerex.ui.earlyCheckIn.details.rows.AddReturnTripViewHolder
import dk.telnerex.ui.earlyCheckIn.details.rows.AddReturnTripViewModel
import dk.telnerex.ui.earlyCheckIn.details.rows.DepartureInfoViewHolder
import dk.telnerex.ui.earlyCheckIn.details.rows.DepartureInfoViewModel
import dk.telnerex.ui.earlyCheckIn.details.rows.EarlyCheckInDetailsRowType
import dk.telnerex.ui.earlyCheckIn.details.rows.EarlyCheckInVehicleViewHolder
import dk.telnerex.ui.earlyCheckIn.details.rows.EarlyCheckInVehicleViewModel
import dk.telnerex.ui.earlyCheckIn.details.rows.PassengerViewHolder
import dk.telnerex.ui.earlyCheckIn.details.rows.PassengerViewModel
import dk.telnerex.ui.earlyCheckIn.details.rows.PriceSummaryViewHolder
import dk.telnerex.ui.earlyCheckIn.details.rows.PriceSummaryViewModel
import dk.telnerex.ui.earlyCheckIn.details.rows.PurchaseViewHolder
import dk.telnerex.ui.earlyCheckIn.details.rows.PurchaseViewModel
import dk.telnerex.ui.shared.BaseAdapter

/**
 * actionsDelegate is a var, and each bind passes whatever value it holds at that moment.
 */
class EarlyCheckInDetailsAdapter(
  val context: Context,
  var actionsDelegate: EarlyCheckInDetailsActionsDelegate
) : BaseAdapter() {
  /**
   * These three methods must agree: each model class maps to one viewType, that number to one
   * holder class, and that holder class back to a cast to the same model class. Adding a row kind
   * means changing all three, or a NotImplementedError or a failed cast surfaces at runtime.
   * Example: a PriceSummaryViewModel yields Price.viewType, which builds a PriceSummaryViewHolder,
   * which binds it as a PriceSummaryViewModel.
   */
  override fun getItemViewType(position: Int): Int {
    return when (val model = items[position]) {
      is AddPassengerViewModel -> EarlyCheckInDetailsRowType.AddPassenger.viewType
      is AddReturnTripViewModel -> EarlyCheckInDetailsRowType.AddReturnTrip.viewType
      is HeadlineViewModel -> EarlyCheckInDetailsRowType.Headline.viewType
      is DepartureInfoViewModel -> EarlyCheckInDetailsRowType.DepartureInfo.viewType
      is PriceSummaryViewModel -> EarlyCheckInDetailsRowType.Price.viewType
      is PurchaseViewModel -> EarlyCheckInDetailsRowType.Purchase.viewType
      is PassengerViewModel -> EarlyCheckInDetailsRowType.Passenger.viewType
      is EarlyCheckInVehicleViewModel -> EarlyCheckInDetailsRowType.Vehicle.viewType
      else -> throw NotImplementedError("Not implemented for ViewModel of type ${model.javaClass}")
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // The layout is inflated from the parent's context, not the adapter's context field.
    // attachToRoot is false because RecyclerView attaches each row itself.
    val inflater = LayoutInflater.from(parent.context)

    return when (viewType) {
      EarlyCheckInDetailsRowType.AddPassenger.viewType -> AddPassengerViewHolder(
          RowEarlycheckinAddpassengerBinding.inflate(inflater, parent, false))
      EarlyCheckInDetailsRowType.AddReturnTrip.viewType -> AddReturnTripViewHolder(
          RowEarlycheckinAddreturntripBinding.inflate(inflater, parent, false))
      // The headline row reuses the catering package's holder and layout.
      EarlyCheckInDetailsRowType.Headline.viewType -> HeadlineViewHolder(
          RowCateringHeadlineBinding.inflate(inflater, parent, false))
      EarlyCheckInDetailsRowType.DepartureInfo.viewType -> DepartureInfoViewHolder(
          RowEarlycheckinDepartureinfoBinding.inflate(inflater, parent, false))
      EarlyCheckInDetailsRowType.Price.viewType -> PriceSummaryViewHolder(
          RowEarlycheckinPricesummaryBinding.inflate(inflater, parent, false))
      EarlyCheckInDetailsRowType.Purchase.viewType -> PurchaseViewHolder(
          RowEarlycheckinPurchaseBinding.inflate(inflater, parent, false))
      EarlyCheckInDetailsRowType.Passenger.viewType -> PassengerViewHolder(
          RowEarlycheckinPassengerBinding.inflate(inflater, parent, false))
      EarlyCheckInDetailsRowType.Vehicle.viewType -> EarlyCheckInVehicleViewHolder(
          RowEarlycheckinVehicleBinding.inflate(inflater, parent, false))
      else -> {
        throw NotImplementedError("Not implemented for viewType $viewType")
      }
    }
  }

  /**
   * The cast assumes getItemViewType produced this holder's type for the same position. A model of
   * another class at this position throws ClassCastException.
   */
  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    val model = items[position]

    if (viewHolder is AddPassengerViewHolder) {
      viewHolder.bind(model as AddPassengerViewModel, actionsDelegate)
    }
    if (viewHolder is AddReturnTripViewHolder) {
      viewHolder.bind(model as AddReturnTripViewModel, actionsDelegate)
    }
    // Headline, departure info, price summary and purchase rows bind from the model alone and get
    // no delegate.
    if (viewHolder is HeadlineViewHolder) {
      viewHolder.bind(model as HeadlineViewModel)
    }
    if (viewHolder is DepartureInfoViewHolder) {
      viewHolder.bind(model as DepartureInfoViewModel)
    }
    if (viewHolder is PriceSummaryViewHolder) {
      viewHolder.bind(model as PriceSummaryViewModel)
    }
    if (viewHolder is PurchaseViewHolder) {
      viewHolder.bind(model as PurchaseViewModel)
    }
    if (viewHolder is PassengerViewHolder) {
      viewHolder.bind(model as PassengerViewModel, actionsDelegate)
    }
    if (viewHolder is EarlyCheckInVehicleViewHolder) {
      viewHolder.bind(model as EarlyCheckInVehicleViewModel, actionsDelegate)
    }
  }
}
