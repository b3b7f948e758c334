package dk.telnerex

import stubserver.Paid
import stubserver.StubServer

/**
 * The replacement server (stubs/server) for the tests: one for the whole test JVM.
 *
 * NetworkManager builds its clients once per JVM from the `telnerex.server` setting it meets first,
 * so every test that runs the app's code must use the same server: call [start] before the app's
 * code runs (in a @Before). A server already started in this JVM and named by the setting is taken
 * over rather than a second one started.
 *
 * The payment gateway of the server answers unpaid; [markPaid] is the only way to make an order
 * paid, and only tests call it.
 */
object TestServer {

    val server: StubServer by lazy {
        synchronized(TestServer::class.java) {
            val running = StubServer.current
            if (running != null && System.getProperty("telnerex.server") == running.baseUrl) {
                running
            } else {
                StubServer().also {
                    it.start()
                    System.setProperty("telnerex.server", it.baseUrl)
                }
            }
        }
    }

    /** The server's root URL, as the app's Constants read it. */
    val url: String get() = server.baseUrl

    /** Starts the server if needed and points the app's base URLs at it. */
    fun start(): StubServer = server.also { System.setProperty("telnerex.server", it.baseUrl) }

    /** The payment gateway reports the order (reservation, change number or catering order id) paid. */
    fun markPaid(order: String, saveCard: Boolean = false): Boolean {
        synchronized(server.store) { server.store.paid[order] = Paid("TX-$order", saveCard) }
        return server.settle(order)
    }
}
