// Stand-in for the StfalconImageViewer full-screen image viewer library (not served): a
// full-screen dialog with one ImageView that the loader fills with the first image.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.widget.ImageView

class StfalconImageViewer {
    class Builder<T>(
        private val context: Context,
        private val images: List<T>,
        private val imageLoader: (ImageView, T) -> Unit
    ) {
        fun show(): Dialog {
            val imageView = ImageView(context)
            // Only the first image shows; the library pages through them all.
            imageLoader(imageView, images.first())
            return Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
                setContentView(imageView)
                show()
            }
        }
    }
}
