package dk.telnerex.services.helpers.retry

/**
 *
 * This annotation handles basic retry attempts for Retrofit interface usage
 *
 * @param delay A {@code long} property for the interval between each retry
 * @param max A {@code Int} property for the max number of retry attempts, if it fails until max itll just use callback
 *
 * Use on Retrofit interface functions like this
 *
 * @GET("fish")
 * @Retry(delay = 100, max = 10)
 * fun fish(): Call<ResponseBody>
 *
 *
 */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Retry(
    val delay: Long = 2_000,
    val max: Int = 3,
)
