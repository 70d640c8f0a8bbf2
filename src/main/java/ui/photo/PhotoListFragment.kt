/*
 * Shows an album's photos in a two-column staggered grid and reveals them 20 at a time. onCreate
 * reads the album name from the arguments. onResume asks the view model to load that album only
 * while no photos are held, and onViewCreated builds the grid and observes the load state. A
 * successful load shuffles the result into photos and adds the first page; scrolling near the end
 * adds later pages after a delay. Tapping a photo goes through Navigation before PhotoViewActivity
 * opens with that photo and the album.
 */
package ui.photo

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valtania.wallpaperforboys.R
import com.valtania.wallpaperforboys.presentation.main.HomeActivity
import com.valtania.wallpaperforboys.presentation.main.PhotoViewActivity
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import helpers.AdapterHelper
import helpers.OnConfirm
import items.PhotoItem
import kotlinx.android.synthetic.main.fragment_photo_list.*
import model.Photo
import navigation.Navigation
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.viewModel
import resource.Resource
import app.ui.EndlessScrollListener
import app.ui.SpacingItemDecoration as GridSpacingItemDecoration
import app.ui.hide
import app.ui.show
import timber.log.Timber
import viewmodels.PhotoViewModel
import kotlin.math.min

class PhotoListFragment : Fragment() {

    /**
     * Album name from the "album" argument; stays null when the fragment has no arguments, and
     * then nothing is loaded.
     */
    private var album: String? = null
    /**
     * Full shuffled photo list; it belongs to the fragment, so it outlives each view and its
     * adapter.
     */
    private val photos = mutableListOf<Photo>()

    private val viewModel: PhotoViewModel by viewModel()
    private lateinit var adapter: GroupAdapter<GroupieViewHolder>

    // Returns the photos of the given page, 20 per page.
    private fun sublistPage(page: Int): List<Photo> {
        val result = mutableListOf<Photo>()
        if (photos.isNotEmpty()) {
            // Last index of the page, clamped to the list: with 45 photos, page 2 gives min(59,
            // 44) = 44, so indexes 40..44 return 5 photos. Page 3 gives the empty range 60..44 and
            // an empty list.
            val max = min((page + 1) * 20 - 1, photos.size - 1)
            for (i in page * 20..max) {
                result.add(photos[i])
            }
        }
        return result
    }

    private fun setupRecyclerView() {
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Each view gets a new adapter, so a recreated view starts empty.
        adapter = GroupAdapter()
        adapter.setHasStableIds(true)
        val recyclerView = recyclerView.apply {
            this.layoutManager = layoutManager
            // Lets the layout manager move items between the two columns to close gaps.
            layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
            addItemDecoration(
                GridSpacingItemDecoration(
                    context,
                    R.dimen.grid_margin
                )
            )
            // With no animator, added pages appear without item animations.
            itemAnimator = null
            adapter = this@PhotoListFragment.adapter
        }
        recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            // The page number from the scroll listener is used directly as the sublistPage index.
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                spin_kit
                    .also {
                        it.show()
                    }
                // The next page is added after a short delay.
                Looper.myLooper()?.also {
                    Handler(it).postDelayed({
                        addItemsToAdapter(sublistPage(page))
                        // The safe call skips hiding if the view is gone by the time the delay
                        // ends.
                        spin_kit
                            ?.also {
                                it.hide()
                            }
                    }, 2000L)
                }
            }
        })
    }

    private fun addItemsToAdapter(items: List<Photo>) {
        for (photo in items) {
            // The click callback's argument is passed on as the "photo" extra, together with this
            // fragment's album.
            adapter.add(PhotoItem(photo) {
                Navigation.navigate(requireActivity() as HomeActivity, object : OnConfirm {
                    override fun onConfirm() {
                        AnkoInternals.internalStartActivity(
                            requireActivity(),
                            PhotoViewActivity::class.java,
                            arrayOf<Pair<String, Any?>>(
                                "photo" to it,
                                "album" to album
                            )
                        )
                    }
                })
            })
        }
        // An empty page, such as one past the end of the list, adds nothing and triggers no
        // refresh.
        if (items.isNotEmpty())
            AdapterHelper.refresh(adapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            album = it.getString("album")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_photo_list, container, false)

    override fun onResume() {
        super.onResume()
        // Skips reloading when photos are already held, for example after the view is recreated.
        album?.also { album ->
            if (photos.isEmpty()) viewModel.loadPhotos(album)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        viewModel.photosState.observe(viewLifecycleOwner) {
            handleViewState(it)
        }
    }

    private fun handleViewState(state: Resource<List<Photo>>) {
        // Loading changes nothing; the spinner is only hidden here, on success or error.
        when (state) {
            is Resource.Loading -> {

            }
            is Resource.Success -> {
                spin_kit.also {
                    it.hide()
                }
                // Each success replaces the whole list, so a repeated delivery does not duplicate
                // photos. The first page then fills the view's new, empty adapter.
                photos.clear()
                photos.addAll(state.data.shuffled())
                addItemsToAdapter(sublistPage(0))
            }
            is Resource.Error -> {
                spin_kit.also {
                    it.hide()
                }
                // A failed load is only logged; the grid keeps whatever it already shows.
                Timber.e(state.error)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Stores the album under the same "album" key that onCreate reads back.
         */
        fun newInstance(album: String) =  PhotoListFragment().apply {
            arguments = Bundle().apply {
                putString("album", album)
            }
        }
    }
}
