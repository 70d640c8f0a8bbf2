package items

import android.widget.ImageView
import app.ui.loadImage
import com.valtania.wallpaperforboys.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import model.Photo

/**
 * One photo of the list: its thumbnail, and a click hands the photo to onClick.
 */
class PhotoItem(private val photo: Photo, private val onClick: (Photo) -> Unit) : Item<GroupieViewHolder>() {

    override fun getLayout() = R.layout.item_photo

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // The root of item_photo must be an ImageView, or this cast throws.
        val image = viewHolder.itemView as ImageView
        image.loadImage(photo.thumb)
        // The listener is set on every bind. A recycled view therefore replaces the previous
        // item's listener and opens this photo.
        image.setOnClickListener { onClick(photo) }
    }
}
