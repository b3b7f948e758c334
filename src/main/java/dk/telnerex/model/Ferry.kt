/*
 * Ties each ferry to a short string id and resolves its display name from string resources through
 * the application context at call time, so names follow the current locale. The companion's get
 * turns an id back into a constant. It is the only reverse lookup, and it returns null for unknown
 * ids. The enum is Serializable so it can be passed through serialized state.
 */
package dk.telnerex.model

import dk.telnerex.R
import splitties.init.appCtx
import java.io.Serializable

enum class Ferry(val id: String): Serializable {
    KattegatExpress1("KE1"),
    KattegatExpress2("KE2"),
    KattegatExpress3("KE3"),
    KattegatExpress4("KE4"),

    MaxMols("INCAT"),

    Express1("EX1"),
    Express2("EX2"),
    Max("MAX"),

    Poul("POUL"),
    Samsoe("SAMSØ"),
    Fynshav("FYNSHAV"),
    FriggSydfyn("FRIGG"),

    Lolland("LOLLAND"),

    Langeland("LANGELAND"),
    Soenderho("SØNDERHO"),
    Fenja("FENJA"),

    Hammershus("ROPAX");

    /**
     * The when is exhaustive, so adding a constant without a name here fails to compile.
     */
    fun ferryName(): String =
        when (this) {
            KattegatExpress1 -> appCtx.getString(R.string.ferry_kattegat_express1)
            KattegatExpress2 -> appCtx.getString(R.string.ferry_kattegat_express2)
            KattegatExpress3 -> appCtx.getString(R.string.ferry_kattegat_express3)
            KattegatExpress4 -> appCtx.getString(R.string.ferry_kattegat_express4)

            MaxMols -> appCtx.getString(R.string.ferry_max_mols)

            Express1 -> appCtx.getString(R.string.ferry_express1)
            Express2 -> appCtx.getString(R.string.ferry_express2)
            Max -> appCtx.getString(R.string.ferry_max)

            Poul -> appCtx.getString(R.string.ferry_poul)
            Samsoe -> appCtx.getString(R.string.ferry_samsoe)
            Fynshav -> appCtx.getString(R.string.ferry_fynshav)
            FriggSydfyn -> appCtx.getString(R.string.ferry_frigg_sydfyn)

            Lolland -> appCtx.getString(R.string.ferry_lolland)

            Langeland -> appCtx.getString(R.string.ferry_langeland)
            Soenderho -> appCtx.getString(R.string.ferry_soenderho)

            Fenja -> appCtx.getString(R.string.ferry_fenja)

            Hammershus -> appCtx.getString(R.string.ferry_hammershus)
        }

    companion object {
        const val serialVersionUID: Long = 1

        /**
         * Matches the exact, case-sensitive id, so "samsø" returns null while "SAMSØ" gives
         * Samsoe. This table is separate from the constructor ids and must be updated by hand when
         * a constant is added.
         */
        fun get(id: String): Ferry? =
            when (id) {
                "ROPAX" -> Hammershus
                "FYNSHAV" -> Fynshav
                "EX1" -> Express1
                "EX2" -> Express2
                "FENJA" -> Fenja
                "SAMSØ" -> Samsoe
                "MAX" -> Max
                "INCAT" -> MaxMols
                "FRIGG" -> FriggSydfyn
                "POUL" -> Poul
                "LOLLAND" -> Lolland
                "SØNDERHO" -> Soenderho
                "LANGELAND" -> Langeland
                "KE4" -> KattegatExpress4
                "KE3" -> KattegatExpress3
                "KE2" -> KattegatExpress2
                "KE1" -> KattegatExpress1
                else -> null
            }
    }
}
