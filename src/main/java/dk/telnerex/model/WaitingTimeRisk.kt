/*
 * Lists four waiting risk levels and maps each to an Android colour resource and a title string
 * resource for display.
 */
package dk.telnerex.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import dk.telnerex.R

enum class WaitingTimeRisk {
    NoRisk,
    SmallRisk,
    MediumRisk,
    HighRisk;

    @ColorRes
    fun color(): Int = when (this) {
        NoRisk -> R.color.waitingTimeNoRisk
        SmallRisk -> R.color.waitingTimeSmallRisk
        MediumRisk -> R.color.waitingTimeMediumRisk
        HighRisk -> R.color.waitingTimeHighRisk
    }

    @StringRes
    fun title(): Int = when (this) {
        NoRisk -> R.string.departureCell_waitingTime_noRisk
        SmallRisk -> R.string.departureCell_waitingTime_smallRisk
        MediumRisk -> R.string.departureCell_waitingTime_mediumRisk
        HighRisk -> R.string.departureCell_waitingTime_highRisk
    }
}
