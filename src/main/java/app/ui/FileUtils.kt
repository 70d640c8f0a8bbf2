/*
 * Copies files, scales bitmaps to the screen and checks connectivity. copyToTempFile and
 * saveToGallery both go through copyFile, which streams in 1 KB chunks and wraps failures in
 * IllegalArgumentException. fitToScreen stretches a bitmap with scaleBitmap to the screen size
 * taken from the ViewUtils DisplayMetrics extensions, then draws it onto a new ARGB_8888 bitmap of
 * that size.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.ConnectivityManager
import android.os.Environment
import android.text.format.DateFormat
import android.util.DisplayMetrics
import com.valtania.wallpaperforboys.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import timber.log.Timber

/**
 * Utility methods for files.
 */
object FileUtils {
    /**
     * A null or unreadable source makes the FileInputStream constructor throw before the try, so
     * that exception is not wrapped.
     */
    private fun copyFile(sourceFile: File?, destFile: File): String {
        val sourceStream = FileInputStream(sourceFile)
        var destStream: FileOutputStream? = null
        try {
            destStream = FileOutputStream(destFile)
            val buf = ByteArray(1024)
            var len: Int

            // read returns -1 at end of stream, which ends the loop; each pass writes only the len
            // bytes just read.
            while (sourceStream.read(buf).also { len = it } > 0) {
                destStream.write(buf, 0, len)
            }
            destStream.close()
            sourceStream.close()

            return destFile.absolutePath
        } catch (e: Throwable) {
            destStream?.close()
            sourceStream.close()
            throw IllegalArgumentException(e)
        }
    }

    private fun scaleBitmap(bitmap: Bitmap, w: Int, h: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        // Separate factors stretch to exactly w by h, ignoring aspect ratio: 500x1000 to 1080x1920
        // scales by 2.16 and 1.92.
        val scaleWidth = w.toFloat() / width
        val scaleHeight = h.toFloat() / height
        val matrix = Matrix()

        matrix.postScale(scaleWidth, scaleHeight)

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
    }

    // Check network connection is available
    val Context.isNetworkAvailable: Boolean
        get() {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // Any active network counts; its connected state is not checked.
            return connectivityManager.activeNetworkInfo != null
        }

    // Copy photo images to temporary folder
    fun File?.copyToTempFile(tempFolderPath: File): String {
        // Each call overwrites the same photo_temp.jpg in the given folder.
        return copyFile(this, File(tempFolderPath, "photo_temp.jpg"))
    }

    // Fit bitmap to screen
    fun Context.fitToScreen(bitmap: Bitmap): Bitmap {
        val bitmapScaled = scaleBitmap(bitmap, DisplayMetrics().screenWidth(this), DisplayMetrics().screenHeight(this))

        val bitmapFit = Bitmap.createBitmap(
            DisplayMetrics().screenWidth(this),
            DisplayMetrics().screenHeight(this),
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmapFit)
        canvas.drawBitmap(bitmapScaled, 0f, 0f, null)

        return bitmapFit
    }

    // Read all bytes of a file
    fun Context?.readBytes(sourceFile: File?): ByteArray? {
        return try {
            FileInputStream(sourceFile).use { inputStream ->
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                buffer
            }
        } catch (e: IOException) {
            Timber.e(e.localizedMessage)
            null
        }
    }

    // Save photo to gallery
    fun Context.saveToGallery(sourceFile: File): String {
        val storageDir = File(Environment.getExternalStorageDirectory().path + "/Pictures/" + getString(R.string.app_name))
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }

        // Name is the app name plus a second-resolution timestamp and .jpg.
        val imageName = "${getString(R.string.app_name)}${DateFormat.format("yyyy_MM_dd_HH_mm_ss", Date())}.jpg"
        val destFile = File(storageDir, imageName)
        copyFile(sourceFile, destFile)

        return destFile.path
    }
}
