/*
 * Failure handler that ignores the server response and calls the optional callback if one was
 * given.
 */
package dk.telnerex.services

import dk.telnerex.model.dto.ServerResponse

internal class CreditCardsFailureHandler(
    private val onFailure: (() -> Unit)?
) : (ServerResponse) -> Unit {
    override fun invoke(response: ServerResponse) {
        onFailure?.invoke()
    }
}
