package items

import android.widget.ImageView
import app.ui.loadImage
import com.valtania.wallpaperforboys.R
import model.Photo
import x9.Item
import x9.f_2

/**
 * One photo of the list: its thumbnail, and a click hands the photo to onClick.
 */
class PhotoItem(private val photo: Photo, private val onClick: (Photo) -> Unit) : Item() {

    override fun getLayout() = R.layout.item_photo

    override fun bind(viewHolder: f_2, position: Int) {
        val image = viewHolder.itemView as ImageView
        image.loadImage(photo.thumb)
        image.setOnClickListener { onClick(photo) }
    }
}
