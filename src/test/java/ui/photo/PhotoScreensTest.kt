/*
 * Runs Robolectric tests of the photo screens against a MockWebServer. servePins answers /pidgets/
 * board requests with generated pins JSON and points api.base.url at the server. setUp stores the
 * user "demo" and the album "my album", which the home screen turns into the board path. waitUntil
 * pumps the main looper while network and Glide work runs on other threads. tearDown stops Koin,
 * the server and Glide.
 */
package ui.photo

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.EndlessScrollListener
import com.bumptech.glide.Glide
import com.valtania.wallpaperforboys.R
import com.valtania.wallpaperforboys.presentation.main.HomeActivity
import com.valtania.wallpaperforboys.presentation.main.PhotoViewActivity
import config.UserSettings
import model.Photo
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testing.servePins
import testing.waitUntil
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoScreensTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        UserSettings.clear()
        UserSettings.setUsername("demo")
        UserSettings.setAlbum("my album")
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
        Glide.tearDown()
    }

    /**
     * The server must be configured before the activity is built, because the first page is
     * requested during setup.
     */
    private fun home(pins: Int, status: Int = 200): HomeActivity {
        server.servePins(pins, status)
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    @Test
    fun homeListsTheAlbumTwentyAPageAndAClickOpensThePhoto() {
        val activity = home(45)
        // The album name "my album" appears in the path as "my-album", and the username appears
        // unchanged.
        assertEquals("/pidgets/boards/demo/my-album/pins/", server.takeRequest().path)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val spinner = activity.findViewById<View>(R.id.spin_kit)
        // The server returns 45 pins, but the list shows the first 20.
        waitUntil { list.adapter!!.itemCount == 20 }
        assertEquals(View.GONE, spinner.visibility)
        val spacing = activity.resources.getDimensionPixelSize(R.dimen.grid_margin)
        val offsets = Rect().also { list.layoutManager!!.calculateItemDecorationsForChild(list.getChildAt(0), it) }
        // The item decoration puts grid_margin on all four sides of a child.
        assertEquals(Rect(spacing, spacing, spacing, spacing), offsets)
        // Each scroll to the last item loads the next page: 20 becomes 40, then 45 with a partial
        // page of 5, and a third scroll finds nothing more and stays at 45.
        for (expected in listOf(40, 45, 45)) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            // The first wait accepts either the spinner showing or a load that has already
            // finished; the second waits for the load to end.
            waitUntil { spinner.visibility == View.VISIBLE || list.adapter!!.itemCount == expected }
            waitUntil { spinner.visibility == View.GONE }
            assertEquals(expected, list.adapter!!.itemCount)
        }
        // Position 44 is the last item. Clicking it opens PhotoViewActivity with the album as an
        // extra and inside the Photo parcelable.
        list.findViewHolderForAdapterPosition(44)!!.itemView.performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PhotoViewActivity::class.java.name, opened.component!!.className)
        assertEquals("my album", opened.getStringExtra("album"))
        assertEquals("my album", opened.getParcelableExtra<Photo>("photo")!!.album)
    }

    @Test
    fun aRecreatedListViewShowsTheFirstPageOnce() {
        val activity = home(45)
        val fragments = activity.supportFragmentManager
        val fragment = fragments.findFragmentById(R.id.container)!!
        waitUntil { activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 20 }
        // Detaching and attaching rebuilds the fragment's view, and the count stays at 20, so the
        // first page is not added a second time.
        fragments.beginTransaction().detach(fragment).commitNow()
        fragments.beginTransaction().attach(fragment).commitNow()
        assertEquals(20, activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun anErrorHidesTheSpinner() {
        // A 500 response hides the spinner and leaves the list empty.
        val activity = home(0, 500)
        waitUntil { activity.findViewById<View>(R.id.spin_kit).visibility == View.GONE }
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun aShrinkingListRestartsThePageCount() {
        val pages = mutableListOf<Int>()
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        val listener = object : EndlessScrollListener(manager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) { pages += page }
        }
        val list = RecyclerView(RuntimeEnvironment.getApplication()).apply { layoutManager = manager }
        var count = 3
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = count
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        // Four scroll callbacks with item counts 3, 6, 2 and 4 produce loads numbered 1, 2 and 1;
        // the drop from 6 to 2 sends page numbering back to 1.
        listener.onScrolled(list, 0, 0)
        count = 6
        listener.onScrolled(list, 0, 0)
        count = 2
        listener.onScrolled(list, 0, 0)
        count = 4
        listener.onScrolled(list, 0, 0)
        assertEquals(listOf(1, 2, 1), pages)
    }

    @Test
    fun photoViewLoadsThePhotoAndAClickOpensTheViewer() {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // With 0 pins, every request outside /pidgets/ gets the 8x8 PNG.
        server.servePins(0, image = png.toByteArray())
        val photo = Photo("p1", "a", "c", server.url("/l1.png").toString(), "t")
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity::class.java).putExtra("photo", photo)
        val activity = Robolectric.buildActivity(PhotoViewActivity::class.java, intent).setup().get()
        // The loading card hides once the image has loaded, and it leaves a background on the
        // photo layout.
        waitUntil { activity.findViewById<View>(R.id.cardLoading).visibility == View.GONE }
        val layout = activity.findViewById<View>(R.id.photoLayout)
        assertTrue(layout.background != null)
        layout.performClick()
        // Clicking the photo layout shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
