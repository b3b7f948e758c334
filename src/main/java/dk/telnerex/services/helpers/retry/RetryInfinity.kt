package dk.telnerex.services.helpers.retry

/**
 *
 * This annotation handles basic retry attempts for Retrofit interface usage
 *
 * @param delay A {@code long} property for the interval between each retry
 *
 * Use on Retrofit interface functions like this
 *
 * @GET("fish")
 * @RetryInfinity(delay = 100)
 * fun fish(): Call<ResponseBody>
 *
 *
 */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class RetryInfinity(
    val delay: Long = 2_000,
)
