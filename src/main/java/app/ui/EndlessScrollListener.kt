package app.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessScrollListener(staggeredGridLayoutManager: StaggeredGridLayoutManager) :
    RecyclerView.OnScrollListener() {

    // Sets the starting page index
    private var startingPage = 0

    private var previousTotal = 0 // The total number of items in the dataset after the last load
    private var loading = true // True if we are still waiting for the last set of data to load.

    private val layoutManager: RecyclerView.LayoutManager

    private var visibleThreshold = 5
    private var currentPage = 0

    init {
        this.layoutManager = staggeredGridLayoutManager
        // The threshold scales with the column count. With 3 spans it is 15, so loading starts
        // once the last visible item is within 15 of the end.
        visibleThreshold = visibleThreshold * staggeredGridLayoutManager.spanCount
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount

        var lastVisibleItemPosition = 0
        when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                val lastVisibleItemPositions = layoutManager
                    .findLastVisibleItemPositions(null)
                lastVisibleItemPosition = findLastVisiblePosition(lastVisibleItemPositions)
            }
            is GridLayoutManager -> lastVisibleItemPosition =
                layoutManager.findLastVisibleItemPosition()
            is LinearLayoutManager -> lastVisibleItemPosition =
                layoutManager.findLastVisibleItemPosition()
        }

        // A shrinking count means the data was replaced, so page counting restarts from
        // startingPage.
        if (totalItemCount < previousTotal) {
            currentPage = startingPage
            previousTotal = totalItemCount
            // An empty list means the data set was reset, so wait for it to load again
            if (totalItemCount == 0) {
                loading = true
            }
        }
        // Growth in the count while loading marks the last load as finished.
        if (loading && totalItemCount > previousTotal) {
            loading = false
            previousTotal = totalItemCount
        }

        // Example: with 100 items and a threshold of 10, a load fires once the last visible
        // position passes 90. Setting loading blocks further calls until the count grows.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            onLoadMore(++currentPage, totalItemCount)
            loading = true
        }
    }

    // Returns the largest of the given last visible positions
    fun findLastVisiblePosition(lastVisibleItemPositions: IntArray): Int {
        // Returns the largest entry, one per span. An empty array yields 0.
        var size = lastVisibleItemPositions.size
        var position = 0
        for (i in 0 until size) {
            if (i == 0) {
                position = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > position) {
                position = lastVisibleItemPositions[i]
            }
        }
        return position
    }
    // Called with the next page number and the current total item count to load more data
    abstract fun onLoadMore(page: Int, totalItemsCount: Int)
}
