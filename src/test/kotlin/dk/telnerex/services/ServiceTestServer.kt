package dk.telnerex.services

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import splitties.init.injectAsAppCtx

/**
 * One MockWebServer for the whole test JVM. NetworkManager builds its Retrofit clients once, from
 * the `telnerex.server` setting it finds at that moment, so the setting must point here before any
 * service code runs: every services test calls setUp first.
 *
 * Answers are keyed by method and path (repeated slashes folded, so "/retail//x" is "/retail/x");
 * a path with no answer gets a 404, which the retrying calls do not retry.
 */
object ServiceTestServer {
    private val answers = ConcurrentHashMap<String, () -> MockResponse>()
    private val received = CopyOnWriteArrayList<RecordedRequest>()

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                received.add(request)
                return answers[key(request.method.orEmpty(), request.requestUrl!!.encodedPath)]?.invoke()
                    ?: MockResponse().setResponseCode(404)
            }
        }
        start()
    }
    private val url = server.url("/").toString().trimEnd('/')

    private fun key(method: String, path: String) = "$method ${path.replace(Regex("/+"), "/")}"

    /** Prepares the app context the services read (splitties appCtx for Settings and the repositories). */
    fun setUp() {
        System.setProperty("telnerex.server", url)
        ApplicationProvider.getApplicationContext<Application>().injectAsAppCtx()
        received.clear()
    }

    fun answer(method: String, path: String, body: String?, code: Int = 200) {
        answers[key(method, path)] = {
            MockResponse().setResponseCode(code).apply {
                if (body != null) setBody(body).setHeader("Content-Type", "application/json")
            }
        }
    }

    /** The last request that reached `path`, waiting up to 10 s for it. */
    fun request(method: String, path: String): RecordedRequest {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            received.lastOrNull { key(it.method.orEmpty(), it.requestUrl!!.encodedPath) == key(method, path) }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("No $method $path request; received: ${received.map { "${it.method} ${it.path}" }}")
    }
}

private val none = Any()

/**
 * Starts a call with a one-argument callback and waits for the callback, running the main looper
 * meanwhile (the services post their results to the main thread).
 */
@Suppress("UNCHECKED_CAST")
fun <T> awaitCallback(start: (callback: (T) -> Unit) -> Unit): T {
    val result = AtomicReference<Any?>(none)
    start { result.set(it) }
    val end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(15)
    while (result.get() === none) {
        shadowOf(Looper.getMainLooper()).idle()
        if (System.currentTimeMillis() > end) throw AssertionError("The callback was not called")
        Thread.sleep(10)
    }
    return result.get() as T
}
