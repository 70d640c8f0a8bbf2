package testing

import android.os.Looper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A board of [count] pins, each with a 237x thumb and a 564x image. */
fun pinsJson(count: Int) = (0 until count).joinToString(",", """{"data":{"board":{"description":"desc"},"pins":[""", "]}}") {
    """{"id":"p$it","images":{"237x":{"url":"http://img/t$it.png"},"564x":{"url":"http://img/l$it.png"}}}"""
}

/** Answers every board's pins request with [pins] pins (or [status]), anything else with 404. */
fun MockWebServer.servePins(pins: Int, status: Int = 200, image: ByteArray? = null): MockWebServer = apply {
    // Answers by path, so request order does not matter the way it would with enqueue.
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) = when {
            // The status applies only to pins requests, and the body is sent even with an error
            // code.
            request.path.startsWith("/pidgets/") -> MockResponse().setResponseCode(status).setBody(pinsJson(pins))
            // When an image is given, every other path returns those bytes.
            image != null -> MockResponse().setBody(okio.Buffer().write(image))
            else -> MockResponse().setResponseCode(404)
        }
    }
    // The base URL ends in "/". It must be set before the app builds its API client.
    System.setProperty("api.base.url", url("/").toString())
}

/** Runs the main looper until [done] holds, letting background threads work meanwhile. */
fun waitUntil(done: () -> Boolean) {
    // Up to 200 rounds of 50 ms looper time (10 s simulated), each with a 10 ms real sleep for
    // background threads.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        Thread.sleep(10)
    }
    // Checks one last time so a timeout fails with the "timed out" message.
    assertTrue("timed out", done())
}
