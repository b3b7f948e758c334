package dk.telnerex.services.helpers.retry

/**
 *
 * This annotation handles basic retry attempts for Retrofit interface usage
 *
 * @param delay A {@code long} property for the base interval, used to increase the delay between each retry
 * @param max A {@code Int} property for the max number of retry attempts
 *
 * Use on Retrofit interface functions like this
 *
 * @GET("fish")
 * @RetryWithExponentialDelay(delay = 100, max = 10)
 * fun fish(): Call<ResponseBody>
 *
 *
 */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class RetryWithExponentialDelay(
    val delay: Long = 2_000,
    val max: Int = 3,
)
