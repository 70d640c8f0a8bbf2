/*
 * Runs Robolectric tests for small Android helpers: WallpaperPrefs string storage; the FileUtils
 * extensions for copying, reading, saving to the gallery, fitting to the screen and checking the
 * network; view show, hide and image loading; a RecyclingPagerAdapter that reuses detached holders
 * and keeps view state per position; RateLimiter; and the MaterialDialog button-layout helpers.
 * Each test builds its own objects, and tearDown stops the Koin container started by the
 * application.
 */
package parts

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Environment
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import ads.scheduling.RateLimiter
import app.dialog.hasVisibleContent
import app.prefs.WallpaperPrefs
import app.recycling.RecyclingPagerAdapter
import app.ui.FileUtils.copyToTempFile
import app.ui.FileUtils.fitToScreen
import app.ui.FileUtils.isNetworkAvailable
import app.ui.FileUtils.readBytes
import app.ui.FileUtils.saveToGallery
import app.ui.hide
import app.ui.loadImage
import app.ui.screenWidth
import app.ui.show
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import com.valtania.wallpaperforboys.R
import dialog.getCheckBoxPrompt
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AndroidPartsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun prefsStoreStringsAndReadMissingOnesAsEmpty() {
        val prefs = WallpaperPrefs(context)
        // A key that was never stored reads as an empty string, not null.
        assertEquals("", prefs.getString(WallpaperPrefs.getWallpaperPathKey()))
        prefs.putString(WallpaperPrefs.getWallpaperPathKey(), "/p.jpg")
        // A new WallpaperPrefs reads the value back, so it is persisted, and the key constant
        // equals "wallpaper_path".
        assertEquals("/p.jpg", WallpaperPrefs(context).getString("wallpaper_path"))
    }

    @Test
    fun fileUtilsCopyReadSaveFitAndCheckTheNetwork() {
        val source = File(context.cacheDir, "src.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // copyToTempFile returns a path string and always names the copy photo_temp.jpg inside the
        // given directory.
        val temp = File(source.copyToTempFile(context.filesDir))
        assertEquals("photo_temp.jpg", temp.name)
        assertArrayEquals(byteArrayOf(1, 2, 3), context.readBytes(temp))
        // A missing file gives null rather than an exception.
        assertNull(context.readBytes(File(context.filesDir, "missing")))
        val saved = File(context.saveToGallery(source))
        // The copy lands in Pictures/Wallpapers under external storage and keeps the source bytes.
        assertEquals(File(Environment.getExternalStorageDirectory(), "Pictures/Wallpapers"), saved.parentFile)
        assertArrayEquals(byteArrayOf(1, 2, 3), saved.readBytes())
        // A 10x20 bitmap is scaled so its width equals the width screenWidth reports.
        val fitted = context.fitToScreen(Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888))
        assertEquals(DisplayMetrics().screenWidth(context), fitted.width)
        // Robolectric starts with an active network; clearing the network info makes
        // isNetworkAvailable false.
        assertTrue(context.isNetworkAvailable)
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertFalse(context.isNetworkAvailable)
    }

    @Test
    fun viewHelpersShowHideAndLoad() {
        val view = View(context)
        view.hide()
        assertEquals(View.GONE, view.visibility)
        view.show()
        assertEquals(View.VISIBLE, view.visibility)
        val image = ImageView(context)
        // An empty URL leaves the ImageView without a drawable.
        image.loadImage("")
        assertNull(image.drawable)
        image.loadImage("http://localhost:1/a.gif")
        // For this .gif address the view ends up showing the placeholder_gif resource.
        assertEquals(R.drawable.placeholder_gif, shadowOf(image.drawable).createdFromResId)
    }

    /**
     * The holder's item view is a CheckBox, so its checked state shows whether view state
     * survives.
     */
    private class Holder(view: CheckBox) : RecyclingPagerAdapter.ViewHolder(view)

    private class Pager(private val created: MutableList<Holder>) : RecyclingPagerAdapter<Holder>() {
        override fun bindItem(holder: Holder, position: Int) {}
        override fun getItemCount() = 3
        /**
         * The fixed id 7 lets Android save and restore the CheckBox state, since views without an
         * id keep no saved state.
         */
        override fun createHolder(parent: ViewGroup, position: Int) =
            Holder(CheckBox(parent.context).apply { id = 7 }).also { created += it }
    }

    @Test
    fun pagerRecyclesDetachedHoldersAndRestoresStateByPosition() {
        val parent = FrameLayout(context)
        val created = mutableListOf<Holder>()
        val pager = Pager(created)
        val first = pager.instantiateItem(parent, 0) as Holder
        (first.itemView as CheckBox).isChecked = true
        // saveState captures the checked state of the holder at position 0 while it is still
        // attached.
        val state = pager.saveState()
        pager.destroyItem(parent, 0, first)
        // After destroyItem, position 1 reuses the detached holder, and created staying at 1 shows
        // no new holder was built.
        assertSame(first, pager.instantiateItem(parent, 1))
        assertEquals(1, created.size)
        // A fresh pager restored from the saved state shows position 0 checked again, so state is
        // keyed by position rather than by holder.
        val restored = Pager(mutableListOf()).apply { restoreState(state, javaClass.classLoader) }
        assertTrue(((restored.instantiateItem(FrameLayout(context), 0) as Holder).itemView as CheckBox).isChecked)
    }

    @Test
    fun rateLimiterAllowsOnceAnInterval() {
        // With a 60,000 ms interval the first acquire succeeds and an immediate second one fails;
        // after setting the interval to 0, an acquire succeeds at once.
        val limiter = RateLimiter(60_000)
        assertTrue(limiter.tryAcquire())
        assertFalse(limiter.tryAcquire())
        limiter.setInterval(0)
        assertTrue(limiter.tryAcquire())
    }

    @Test
    fun dialogHelpersFindTheButtonsAndTheCheckBox() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Adding a positive button gives the buttons layout visible content.
        val dialog = MaterialDialog(activity).positiveButton(text = "OK")
        assertTrue(dialog.view.buttonsLayout.hasVisibleContent())
        assertSame(dialog.view.buttonsLayout!!.checkBoxPrompt, dialog.getCheckBoxPrompt())
        // A dialog without buttons has no visible content, and a null layout also reports false.
        assertFalse(MaterialDialog(activity).view.buttonsLayout.hasVisibleContent())
        assertFalse((null as DialogActionButtonLayout?).hasVisibleContent())
    }
}
