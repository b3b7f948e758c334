package dk.telnerex.services

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.jakewharton.threetenabp.AndroidThreeTen
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import okio.Buffer
import splitties.init.injectAsAppCtx
import stubserver.StubServer

/**
 * One MockWebServer for the whole test JVM, in front of the replacement server. NetworkManager builds its Retrofit clients once, from
 * the `telnerex.server` setting it finds at that moment, so the setting must point here before any
 * service code runs: every services test calls setUp first.
 *
 * Answers are keyed by method and path (repeated slashes folded, so "/retail//x" is "/retail/x");
 * a path with no answer is passed on to the replacement server (stubs/server), which answers from
 * its own state (404 for a path it doesn't know, which the retrying calls do not retry).
 */
object ServiceTestServer {
    private val answers = ConcurrentHashMap<String, () -> MockResponse>()
    private val received = CopyOnWriteArrayList<RecordedRequest>()
    private val stub = StubServer().apply { start() }
    private val client = OkHttpClient()

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                received.add(request)
                return answers[key(request.method.orEmpty(), request.requestUrl!!.encodedPath)]?.invoke()
                    ?: forward(request)
            }
        }
        start()
    }
    private val url = server.url("/").toString().trimEnd('/')

    private fun forward(r: RecordedRequest): MockResponse {
        val body = r.body.snapshot().toRequestBody().takeIf { r.method != "GET" }
        val headers = r.headers.newBuilder().removeAll("Host").removeAll("Content-Length").removeAll("Accept-Encoding").build()
        val request = Request.Builder().url(stub.baseUrl + r.path).headers(headers).method(r.method!!, body).build()
        return client.newCall(request).execute().use {
            MockResponse().setResponseCode(it.code).setHeader("Content-Type", it.header("Content-Type").orEmpty())
                .setBody(Buffer().write(it.body!!.bytes()))
        }
    }

    private fun key(method: String, path: String) = "$method ${path.replace(Regex("/+"), "/")}"

    /** Prepares what App would: splitties appCtx (Settings, repositories) and the time-zone data of LocalDate.now(). */
    fun setUp() {
        System.setProperty("telnerex.server", url)
        ApplicationProvider.getApplicationContext<Application>().also { AndroidThreeTen.init(it) }.injectAsAppCtx()
        received.clear()
        answers.clear()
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
