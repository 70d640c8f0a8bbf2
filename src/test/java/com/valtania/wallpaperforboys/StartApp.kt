/*
 * Drives the whole app in Robolectric as a user would see it. It points the API base URL and the
 * ads pub id at a LocalServer, creates the manifest's content providers, and opens the launch
 * activity. A polling loop then advances the main looper and follows each activity the app starts,
 * until the current screen's recycler list has items. open builds and sets up the activity an
 * intent names, and save renders a window to a PNG.
 */
package com.valtania.wallpaperforboys

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import config.AdsConfig
import localserver.LocalServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Runs the app as a user opens it, against the local server serving -Dapp.folder (default
 * stubs/sample): mvn -B test -Dtest=StartApp. Screens go to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = LocalServer(File(System.getProperty("app.folder", "stubs/sample")))
        // Set before the launch activity opens, so requests made by the screens go to the local
        // server.
        System.setProperty("api.base.url", server.url())
        // The pub id holds the full address of ads.json, which the splash screen fetches.
        AdsConfig.setPubId(server.url() + "ads.json")
        val app = RuntimeEnvironment.getApplication()
        // As a device does at process start, create the content providers the manifest declares.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        var activity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val seen = mutableListOf(activity.javaClass.simpleName)
        save(activity, 1)
        var photos = 0
        // There are at most 300 steps. Each advances the looper by 100 ms of simulated time and
        // sleeps 20 ms of real time, giving about 30 s simulated and at least 6 s real.
        for (step in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The real sleep gives background threads, such as network and database work, time to
            // finish while the looper is idle.
            Thread.sleep(20)
            // nextStartedActivity removes the intent it returns, so each started activity is
            // opened once.
            shadowOf(app).nextStartedActivity?.let {
                activity = open(it)
                seen += activity.javaClass.simpleName
            }
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
            // A screen without R.id.recyclerView yields null and counts as 0 photos.
            photos = list?.adapter?.itemCount ?: 0
            // The loop exits only on steps divisible by 20, so later screens and images get time
            // to settle. For example, if items first appear at step 23, the loop ends at step 40.
            if (photos > 0 && step % 20 == 0) break
        }
        // The index is the number of activities seen, so with two activities the last screen is
        // saved as 2-<name>.png next to the 1-<name>.png taken at launch.
        save(activity, seen.size)
        println("Activities: ${seen.joinToString(" -> ")}; photos in the list: $photos")
        server.stop()
    }

    /**
     * The intent must carry an explicit component; the class it names is built and taken through
     * setup().
     */
    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    private fun save(activity: Activity, index: Int) {
        val view = activity.window.decorView
        // createBitmap rejects a zero width or height, so the decor view must already have been
        // laid out by setup().
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$index-${activity.javaClass.simpleName}.png")
        // Creates target/screens on first use; the parent is never null because the path has a
        // directory part.
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
