/*
 * Fills a departure card from one crossing's times, harbor names and ferry name. setup writes
 * every text field on each call, so calling it again shows a different departure.
 */
package dk.telnerex.ui.catering.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import dk.telnerex.databinding.CustomCateringDepartureInfoBinding
import dk.telnerex.extensions.toFormat
import dk.telnerex.ui.shared.handlers.FormatHandler
import org.threeten.bp.LocalDateTime
import java.util.Locale

class CateringDepartureInfoView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    private lateinit var binding: CustomCateringDepartureInfoBinding
    init {
        binding = CustomCateringDepartureInfoBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setup(
        departureTime: LocalDateTime,
        arrivalTime: LocalDateTime,
        departureHarborName: String,
        arrivalHarborName: String,
        ferryName: String
    ) {
        // The date line uses only the departure time. It is formatted with a full-text date
        // pattern and then capitalized with the default locale, so a lowercase weekday name from
        // the formatter starts with an uppercase letter.
        binding.dateTextView.text =
            departureTime.toFormat("EEEE d. MMMM yyyy").capitalize(Locale.getDefault())
        binding.departureTimeTextView.text = departureTime.toFormat("HH:mm")
        binding.arrivalTimeTextView.text = arrivalTime.toFormat("HH:mm")
        binding.departureLocationTextView.text = departureHarborName
        binding.arrivalLocationTextView.text = arrivalHarborName
        binding.ferryTextView.text = ferryName
        // The travel-time text comes from the departure and arrival times alone, and both leading
        // arguments are passed as null.
        binding.ferryTimeTextView.text =
            FormatHandler.ferryTime(null, null, departureTime, arrivalTime)
    }
}
