/*
 * Small view helpers: screen size in pixels from the default display, visibility toggles, and
 * Glide image loading with a placeholder chosen by file extension.
 */
package app.ui

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.valtania.wallpaperforboys.R
import com.bumptech.glide.Glide

fun DisplayMetrics.screenHeight(context: Context): Int {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // getMetrics overwrites this DisplayMetrics in place, so the receiver is filled and then read.
    windowManager.defaultDisplay.getMetrics(this)

    return heightPixels
}

fun DisplayMetrics.screenWidth(context: Context): Int {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    windowManager.defaultDisplay.getMetrics(this)

    return widthPixels
}

/** Hide view. */
fun View.hide() {
    visibility = View.GONE
}

/** Show view. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Load image using Glide. */
fun ImageView.loadImage(imageUrl: String) {
    // An empty URL leaves the view's current image as it is.
    if (imageUrl.isEmpty()) {
        return
    }

    Glide.with(context)
        .load(imageUrl)
        .placeholder(
            if (imageUrl.endsWith(".gif")) {
                R.drawable.placeholder_gif
            } else {
                R.drawable.placeholder_image
            }
        )
        .into(this)
}
