package dk.telnerex.ui.navigation.faq

/**
 * A FAQ entry identified by a key, holding string resource ids for its question and answer.
 */
internal data class StringsFaq(
    val key: String,
    var question: Int,
    var answer: Int,
)
