/*
 * Runs the optional failure callback when deleting a credit card fails; the response is not read.
 */
package dk.telnerex.services

import dk.telnerex.model.dto.ServerResponse

class DeleteCreditCardFailureHandler(
    private val onFailure: (() -> Unit)?
) : ((ServerResponse) -> Unit) {
    override operator fun invoke(it: ServerResponse) {
        onFailure?.invoke()
    }
}
