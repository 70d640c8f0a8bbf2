/*
 * Robolectric tests of the Koin-provided photo repository against a mock web server that serves a
 * chosen number of pins, plus a reopen check on the Room database file. tearDown stops Koin and
 * shuts down the server after every test.
 */
package app.repository

import androidx.room.Room
import com.valtania.wallpaperforboys.data.db.AppDatabase
import entity.FavoriteEntity
import entity.PhotoEntity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import model.Photo
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.PhotoRepository
import testing.servePins

@RunWith(RobolectricTestRunner::class)
class PhotoRepositoryImplTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    /**
     * Runs block on the io scheduler and waits for its result, keeping database work off the test
     * thread.
     */
    private fun <T> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Queues a response with the given number of pins before fetching the repository, so the
     * repository's first request gets that response.
     */
    private fun repository(pins: Int): PhotoRepository {
        server.servePins(pins)
        return GlobalContext.get().get()
    }

    @Test
    fun getPhotoMapsAndCachesPinsUnderTheAlbumAsGiven() {
        val repository = repository(3)
        val photos = io { repository.getPhoto("demo", "my album").blockingGet() }
        // Index 1 holds pin p1, with the album kept exactly as passed, space included.
        assertEquals(Photo("p1", "my album", "desc", "http://img/l1.png", "http://img/t1.png"), photos[1])
        // The request path shows the album turned from "my album" into "my-album".
        assertEquals("/pidgets/boards/demo/my-album/pins/", server.takeRequest().path)
        assertEquals(3, io { repository.countByAlbum("my album").blockingGet() })
        assertEquals(photos, io { repository.findPhotosByAlbum("my album").blockingFirst() })
        io { repository.getPhoto("demo", "solo").blockingGet() }
        // A second fetch under "solo" caches the same pins under that album.
        assertEquals(photos.map { it.copy(album = "solo") }, io { repository.findPhotosByAlbum("solo").blockingFirst() })
    }

    @Test
    fun emptyResultsAreNotCached() {
        val repository = repository(0)
        assertEquals(emptyList<Photo>(), io { repository.getPhoto("demo", "empty").blockingGet() })
        // Zero pins give an empty list and leave no rows for the album.
        assertEquals(0, io { repository.countByAlbum("empty").blockingGet() })
    }

    @Test
    fun favouritesAreSavedFoundObservedAndDeleted() {
        val repository = repository(0)
        val photo = Photo("p9", "a", "c", "u", "t")
        // Subscribed before saving, so the first value is the empty list and each later change
        // adds one more value.
        val all = repository.findAllFavorites().subscribeOn(Schedulers.io()).test()
        all.awaitCount(1)
        io { repository.saveFavorite(photo).blockingAwait() }
        assertEquals(listOf(photo), io { repository.findFavoriteById("p9").blockingGet() })
        all.awaitCount(2)
        io { repository.deleteFavorite(photo).blockingAwait() }
        all.awaitCount(3)
        // Three values: the empty start, the saved photo, then empty again after the delete.
        all.assertValues(emptyList(), listOf(photo), emptyList())
        assertEquals(0, io { repository.findFavoriteById("p9").blockingGet() }.size)
    }

    @Test
    fun databaseKeepsRowsThroughAReopenAndClearsBothTables() {
        val context = RuntimeEnvironment.getApplication()
        // A named file that is closed and reopened shows that rows are stored on disk rather than
        // in memory.
        val first = Room.databaseBuilder(context, AppDatabase::class.java, "check.db").build()
        io { first.categoryDao.insert(PhotoEntity(photoId = "p", album = "x", created = "c", path = "u", thumb = "t")) }
        io { first.wallpaperDao.insert(FavoriteEntity(photoId = "f", album = "x", created = "c", path = "u", thumb = "t")) }
        first.close()
        val reopened = Room.databaseBuilder(context, AppDatabase::class.java, "check.db").build()
        assertEquals(1, io { reopened.categoryDao.countByKey("x").blockingGet() })
        assertEquals(1, io { reopened.wallpaperDao.findByKey("f").blockingGet() }.size)
        io { reopened.clearAllTables() }
        assertEquals(0, io { reopened.categoryDao.countByKey("x").blockingGet() })
        assertEquals(0, io { reopened.wallpaperDao.findByKey("f").blockingGet() }.size)
    }
}
