/*
 * Outcome categories that ServerResponse carries to describe how a call ended.
 */
package dk.telnerex.services.helpers

enum class NetworkStatus {
    NoNetwork,
    UnknownError,
    NotFound,
    Success,
    Unauthorized
}
