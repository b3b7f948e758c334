/*
 * Wraps a no-argument success callback; invoking the wrapper just calls onSuccess.
 */
package dk.telnerex.services

class DeleteBrobizzSuccessOnMainThread(
    private val onSuccess: () -> Unit
) : (() -> Unit) {
    override fun invoke() {
        onSuccess()
    }
}
