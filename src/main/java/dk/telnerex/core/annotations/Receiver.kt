package dk.telnerex.core.annotations

/**
 * Marks a member function of a BaseActivity or BaseFragment as a local broadcast receiver for the
 * given actions. ReceiverAnnotationHandler finds it by reflection (so it must be kept at runtime),
 * registers it with LocalBroadcastManager and unregisters it again at the lifecycle events named by
 * registerAt. The function takes no parameters.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Receiver(
    val actions: Array<String>,
    val registerAt: RegisterAt
) {
    /**
     * The pair of lifecycle events between which the receiver is registered.
     */
    enum class RegisterAt {
        OnCreateOnDestroy,
        OnStartOnStop,
        OnResumeOnPause
    }
}
