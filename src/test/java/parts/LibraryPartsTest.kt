/*
 * Plain JUnit tests, run without Robolectric, of library-like pieces. They cover the OkHttp client
 * and ApiService with AuthInterceptor, CompositeDisposable and Disposables, the array and
 * collection helpers, the Koin start, declare and scope helpers, Benchmark, BackgroundTask and
 * ValueBridge. Each test builds its own objects, and the network test runs against its own
 * MockWebServer.
 */
package parts

import ads.scheduling.BackgroundTask
import app.bridge.ValueBridge
import app.collections.ArrayIterators
import app.collections.ClassReference
import app.collections.LambdaImpl
import app.collections.collectionToArray
import app.di.KoinHolder
import app.di.KoinStarter
import app.di2.Scope
import app.di2.declareModule
import app.naming.fullName
import benchmark.Benchmark
import com.valtania.wallpaperforboys.data.remote.AuthInterceptor
import com.valtania.wallpaperforboys.data.remote.createWebService
import com.valtania.wallpaperforboys.data.remote.provideOkHttpClient
import com.valtania.wallpaperforboys.data.remote.service.ApiService
import disposables.CompositeDisposable
import disposables.Disposable
import disposables.Disposables
import extensions.setIsViewModel
import io.reactivex.exceptions.CompositeException
import model.Item
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.KoinApplication
import org.koin.core.error.KoinAppAlreadyStartedException
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import java.io.IOException

class LibraryPartsTest {

    @Test
    fun apiClientSendsTheAuthHeadersAndParsesTheAdsJson() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"username":"demo","initJumlahPhoto":5}"""))
        // The token is changed to "tok" after the client is built, and the header still carries
        // it, so the interceptor reads the token when each request is sent.
        val auth = AuthInterceptor("old")
        val client = provideOkHttpClient().newBuilder().addInterceptor(auth).build()
        // provideOkHttpClient sets a 60 s read timeout, and newBuilder keeps it.
        assertEquals(60_000, client.readTimeoutMillis())
        auth.accessToken = "tok"
        // getAdsJson takes a full URL; blockingGet waits for the single parsed response.
        val response = createWebService<ApiService>(client).getAdsJson(server.url("/ads.json").toString()).blockingGet()
        assertEquals(5, response.initJumlahPhoto)
        val request = server.takeRequest()
        assertEquals("Bearer tok", request.getHeader("Authorization"))
        assertEquals("application/json", request.getHeader("Accept"))
        assertEquals("application/json", request.getHeader("Content-Type"))
        server.shutdown()
    }

    @Test
    fun compositeDisposableAddsRemovesDeletesClearsAndDisposes() {
        // runs counts how many times a's action executes.
        var runs = 0
        val a = Disposables.fromAction { runs++ }
        val composite = CompositeDisposable()
        assertTrue(composite.add(a))
        assertTrue(composite.remove(a))
        // delete returns false because a was already removed.
        assertFalse(composite.delete(a))
        // After remove and delete, a is still not disposed, and runs later reaches only 1 from the
        // explicit dispose, so neither call disposes the member.
        assertFalse(a.isDisposed)
        composite.add(a)
        assertTrue(composite.delete(a))
        a.dispose()
        assertEquals(1, runs)
        val b = Disposables.noOp()
        composite.add(b)
        composite.clear()
        // clear disposes the members, but the composite itself stays usable.
        assertTrue(b.isDisposed)
        assertFalse(composite.isDisposed)
        composite.dispose()
        val late = Disposables.noOp()
        // After the composite is disposed, add refuses a new member and disposes it at once.
        assertFalse(composite.add(late))
        assertTrue(late.isDisposed)
        // empty() returns one shared instance that is already disposed, while noOp() returns a new
        // instance on each call.
        assertSame(Disposables.empty(), Disposables.empty())
        assertTrue(Disposables.empty().isDisposed)
        assertNotSame(Disposables.noOp(), Disposables.noOp())
    }

    @Test
    fun compositeRethrowsOneErrorAloneAndSeveralTogether() {
        fun failing(): Disposable = Disposables.fromAction { throw IOException("x") }
        val one = CompositeDisposable().apply { add(failing()) }
        // A single failure is rethrown wrapped in a RuntimeException whose cause is the
        // IOException.
        assertTrue(assertThrows(RuntimeException::class.java) { one.dispose() }.cause is IOException)
        val two = CompositeDisposable().apply { add(failing()); add(failing()) }
        // Two failures come back together as one CompositeException holding both.
        assertEquals(2, assertThrows(CompositeException::class.java) { two.dispose() }.exceptions.size)
    }

    @Test
    fun collectionsIterateCopyAndCompare() {
        val iterator = ArrayIterators.iteratorOf(arrayOf(1))
        iterator.next()
        // After the only element, next throws NoSuchElementException and hasNext is false.
        assertThrows(NoSuchElementException::class.java) { iterator.next() }
        assertFalse(iterator.hasNext())
        // The reported size deliberately differs from what the iterator yields.
        fun lying(size: Int, elements: List<Int>) = object : AbstractCollection<Int>() {
            override val size = size
            override fun iterator() = elements.iterator()
        }
        // The size says 2 but the iterator yields 4, and the array holds all 4, so iteration
        // decides the length.
        assertArrayEquals(arrayOf(1, 2, 3, 4), collectionToArray(lying(2, listOf(1, 2, 3, 4))))
        // The size says 5 but the iterator yields 1, and the array is trimmed to that one element.
        assertArrayEquals(arrayOf(1), collectionToArray(lying(5, listOf(1))))
        val given = arrayOf<Any?>("a", "b", "c")
        // A large enough array is filled in place, and the slot after the last element is set to
        // null.
        assertSame(given, collectionToArray(listOf("x"), given))
        assertNull(given[1])
        // A too-small typed array is replaced by a new one with the same component type.
        val grown = collectionToArray(listOf("x", "y"), arrayOf<String>())
        assertEquals(String::class.java, grown.javaClass.componentType)
        // ClassReference equality depends on the class alone; the second argument is ignored.
        assertEquals(ClassReference(String::class.java, "a"), ClassReference(String::class.java, "b"))
        assertFalse(ClassReference(String::class.java, "a") == ClassReference(Int::class.java, "a"))
        assertEquals("LambdaImpl<java.lang.String>", object : LambdaImpl<String>(1) {}.toString())
    }

    @Test
    fun koinPiecesStartDeclareAndRegister() {
        var seen: KoinApplication? = null
        // The block runs after KoinHolder.koinApplication is set, so it sees the application that
        // startKoin returns.
        val started = KoinStarter.startKoin { seen = KoinHolder.koinApplication }
        assertSame(started, seen)
        // A second start fails while a global Koin is running.
        assertThrows(KoinAppAlreadyStartedException::class.java) { KoinStarter.startKoin { } }
        lateinit var definition: org.koin.core.definition.BeanDefinition<String>
        // declareModule passes the module to the block; single returns the definition, captured
        // here for later checks.
        val module = declareModule { definition = it.single { "value" } }
        assertEquals("value", koinApplication { modules(module) }.koin.get<String>())
        definition.setIsViewModel()
        // setIsViewModel stores true under the property "isViewModel".
        assertEquals(true, definition.properties.get<Boolean>("isViewModel"))
        val scope = Scope()
        // Scope's private fields are set by reflection so that createRegistry has input.
        Scope::class.java.getDeclaredField("instances").apply { isAccessible = true }.set(scope, hashSetOf(definition))
        Scope::class.java.getDeclaredField("qualifier").apply { isAccessible = true }.set(scope, named("s"))
        // The registry carries over the scope's qualifier and definitions.
        val registry = scope.createRegistry()
        assertEquals(named("s"), registry.qualifier)
        assertEquals(setOf(definition), registry.definitions)
        assertEquals("java.lang.String", String::class.fullName)
    }

    @Test
    fun benchmarkTaskAndBridgeDoTheirWork() {
        // measure returns the block's result together with the elapsed milliseconds as a Double; a
        // 5 ms sleep gives at least 5.0.
        val (result, millis) = Benchmark.measure { Thread.sleep(5); 42 }
        assertEquals(42, result)
        assertTrue(millis >= 5.0)
        assertTrue(Benchmark.measureMillis { Thread.sleep(5) } >= 5.0)
        var worker: Thread? = null
        object : BackgroundTask() {
            override fun doWork() { worker = Thread.currentThread() }
        }.submit().get()
        assertTrue(worker != null && worker !== Thread.currentThread())
        val item = Item("v")
        // convert returns a new Item that carries the same value.
        val converted = ValueBridge.convert(item)
        assertNotSame(item, converted)
        assertEquals("v", converted.value)
        assertTrue(ValueBridge.load() is Item)
    }
}
