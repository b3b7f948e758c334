/*
 * Holds the FAQ entries for the current route group and remembers which single entry is open. The
 * entries are built once, by scanning string resource ids through reflection. expand and collapse
 * only change the remembered entry. buildViewModels then copies that choice into each item's
 * expanded flag and returns the same list. indexOfExpandedView gives the dialog the open row's
 * position.
 */
package dk.telnerex.ui.navigation.faq

import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.trackShownFaqEvent
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

class FaqDataSource : BaseDataSource(), FaqActionsDelegate {
    private var expandedViewModel: FaqViewModel? = null
    /**
     * Built during construction, so it reflects the route group that is current when this object
     * is created.
     */
    private val viewModels: List<FaqViewModel> = build()

    override fun buildViewModels(): List<BaseViewModel> {
        viewModels.forEach {
            // Only the item equal to the remembered one gets true, so remembering a new entry
            // closes the previous one.
            it.expanded = expandedViewModel == it
        }

        return viewModels
    }

    fun indexOfExpandedView(): Int? {
        // Returns null early when nothing is open, and also when indexOf gives -1 because the
        // remembered item is not in the list.
        val index = viewModels.indexOf(expandedViewModel ?: return null)
        return if (index == -1) {
            null
        } else {
            index
        }
    }

    override fun expand(viewModel: FaqViewModel) {
        expandedViewModel = viewModel

        AnalyticsTracker.trackShownFaqEvent(viewModel.question)
    }

    override fun collapse() {
        expandedViewModel = null
    }

    // Collects question/answer string resources whose names start with the line's prefix.
    private fun build(): List<FaqViewModel> {
        val items = mutableListOf<FaqViewModel>()
        val prefix = stringsLineIdentifier

        val faqs = mutableMapOf<String, StringsFaq>()
        // Resource names are split at the last underscore. For example,
        // "faq_telnerex_1_question" gives key "faq_telnerex_1" and type "question".
        R.string::class.java.declaredFields.forEach { field ->
            val propertyName = field.name
            if (propertyName.startsWith(prefix)) {
                val type = propertyName.substringAfterLast("_")
                val key = propertyName.substringBeforeLast("_")

                // A question field and an answer field arrive separately, so the partial entry is
                // looked up by key and starts with 0 for both ids; an entry lacking one half keeps
                // 0.
                val faq = faqs[key] ?: StringsFaq(key, 0, 0)
                val value = field.get(null) as Int
                // Any suffix other than question is stored as the answer.
                if (type == "question") {
                    faq.question = value
                } else {
                    faq.answer = value
                }

                faqs[key] = faq
            }
        }

        // mutableMapOf keeps insertion order, so entries follow the order in which reflection
        // first returned a field for each key.
        faqs.values.forEach {
            items.add(FaqViewModel(it.question, it.answer))
        }

        return items
    }

    private val stringsLineIdentifier: String
        get() {
            // Some route groups share a prefix, and any group not listed falls back to the last
            // one.
            return when (Settings.currentRouteGroup) {
                RouteGroup.JutlandZealand -> {
                    "faq_telnerex"
                }
                RouteGroup.YstadRonne, RouteGroup.KoegeRonne -> {
                    "faq_bornholmslinjen"
                }
                RouteGroup.KalundborgBallen -> {
                    "faq_samsoelinjen"
                }
                RouteGroup.BoejdenFynshav -> {
                    "faq_alslinjen"
                }
                RouteGroup.SpodsbjergTaars -> {
                    "faq_langelandslinjen"
                }
                RouteGroup.EsbjergFanoe -> {
                    "faq_fanoelinjen"
                }
                else -> {
                    "faq_kombardo"
                }
            }
        }
}
