/*
 * Shows one Photo taken from the fragment arguments. Glide loads the photo's url into photoImage
 * and caches it on disk. When the image is ready, the loading card is hidden and the photo layout
 * gets its background. A click on the layout goes through Navigation before a full-screen viewer
 * opens on this photo's url alone.
 */
package ui.photo

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valtania.wallpaperforboys.R
import com.valtania.wallpaperforboys.presentation.main.PhotoViewActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.stfalcon.imageviewer.StfalconImageViewer
import app.ui.hide
import helpers.OnConfirm
import kotlinx.android.synthetic.main.fragment_photo_view.*
import model.Photo
import navigation.Navigation

class PhotoViewFragment : Fragment() {

    /**
     * Null when no arguments were given; then no image is loaded, but the click listener is still
     * set.
     */
    private var photo: Photo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            photo = it.getParcelable("photo")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_photo_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        photo?.apply {
            requireContext().let {
                Glide.with(it)
                .load(url)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .listener(object: RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling to Glide; the loading card stays
                        // visible, because only onResourceReady hides it.
                        return false
                    }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            cardLoading.also {
                                it.hide()
                            }
                            photoLayout.also {
                                it.setBackgroundResource(R.drawable.bg_photo)
                            }
                            // Returning false lets Glide put the drawable into photoImage itself.
                            return false
                        }

                    })
            .into(photoImage)
                }

        }
        // The safe call skips the listener when the synthetic view lookup finds no view.
        photoLayout?.also {
            it.setOnClickListener {
                Navigation.navigate(requireActivity() as PhotoViewActivity, object : OnConfirm {
                    override fun onConfirm() {
                        // The viewer gets a one-item list, so only this photo can be shown or
                        // swiped.
                        StfalconImageViewer.Builder(
                            this@PhotoViewFragment.requireContext(),
                            listOf(photo?.url)
                        ) { imageView, url ->
                            Glide.with(requireContext()).load(url).into(imageView)
                        }.show()
                    }
                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Photo must be Parcelable to be stored under the "photo" key that onCreate reads.
         */
        fun newInstance(photo: Photo) = PhotoViewFragment().apply {
            arguments = Bundle().apply {
                putParcelable("photo", photo)
            }
        }
    }
}
