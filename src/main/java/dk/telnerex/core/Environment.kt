/*
 * Selects the build environment by comparing fixed strings, and offers a label and brand flags
 * based on that choice. With the literals as they stand, current() yields Prod, isTelnerex is
 * false and isKombardo is true. The @JvmName functions expose the same values as calls.
 */
package dk.telnerex.core

enum class Environment {
    Dev,
    Test,
    ProdTest,
    Prod;

    /**
     * Recomputes current() on every read rather than caching it.
     */
    val isCurrent: Boolean
        get() = this == current()

    // Callers read isCurrent both as a property and as a call.
    @JvmName("isCurrentCall") fun isCurrent() = isCurrent

    fun description(): String {
        return when (this) {
            Dev -> "Dev"
            Test -> "Test"
            ProdTest -> "ProdTest"
            Prod -> ""
        }
    }


    companion object {
        fun current(): Environment {
            // Branches are tested in order and the first pair of equal literals decides the
            // result.
            return if ("prod" == "development") {
                Dev
            } else if ("prod" == "stage") {
                Test
            } else if ("prod" == "prodtest") {
                ProdTest
            } else if ("prod" == "prod") {
                Prod
            } else {
                throw Exception("Unknown environment")
            }
        }

        /**
         * Evaluated once, when the companion object is initialized.
         */
        val isTelnerex: Boolean = "kombardo" == "telnerex"

        val isKombardo: Boolean = "kombardo" == "kombardo"

        // Callers read both flags as properties and as calls.
        @JvmName("isTelnerexCall") fun isTelnerex() = isTelnerex
        @JvmName("isKombardoCall") fun isKombardo() = isKombardo
    }
}
