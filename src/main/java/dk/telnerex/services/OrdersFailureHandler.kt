/*
 * Failure handler for orders that logs an exception built from the response status code and error
 * message through Logger. It then calls the optional callback.
 */
package dk.telnerex.services

import dk.telnerex.core.log.Logger
import dk.telnerex.model.dto.ServerResponse

internal class OrdersFailureHandler(
    private val onFailure: (() -> Unit)?
) : (ServerResponse) -> Unit {
    override fun invoke(response: ServerResponse) {
        Logger.logError(
            Exception(
                "Failed to get orders " +
                    "statusCode: ${response.statusCode} " +
                    "errorMsg: ${response.errorMessage}"
            )
        )
        // Logging has already happened by here, so errors are recorded even when no callback was
        // supplied.
        onFailure?.invoke()
    }
}
