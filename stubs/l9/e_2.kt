// Stand-in for the full-screen image viewer library (not served): a full-screen dialog with one
// ImageView that the loader fills with the first image.
package l9

import android.app.Dialog
import android.content.Context
import android.widget.ImageView

class e_2 {
    class a_2<T>(
        private val context: Context,
        private val images: List<T>,
        private val imageLoader: (ImageView, T) -> Unit
    ) {
        fun b(): Dialog {
            val imageView = ImageView(context)
            imageLoader(imageView, images.first())
            return Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
                setContentView(imageView)
                show()
            }
        }
    }
}
