package dk.telnerex.core

enum class Feature {
    SaleOnboard,
    Account,
    TimeToDepartureLocation,
    EarlyCheckIn;

    /**
     * SaleOnboard is off for every brand; the other features follow Environment.isTelnerex.
     */
    val isEnabled: Boolean
        get() {
            return when (this) {
                SaleOnboard -> false
                Account -> Environment.isTelnerex
                TimeToDepartureLocation -> Environment.isTelnerex
                EarlyCheckIn -> Environment.isTelnerex
            }
        }

    // Callers read isEnabled both as a property and as a call.
    @JvmName("isEnabledCall") fun isEnabled() = isEnabled
}
