package app.recycling

import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.core.util.forEach
import androidx.viewpager.widget.PagerAdapter

/**
 * A pager adapter implementation that recycles view holders
 */
abstract class RecyclingPagerAdapter<VH : RecyclingPagerAdapter.ViewHolder> : PagerAdapter() {
    companion object {
        private val TAG = RecyclingPagerAdapter::class.java.simpleName
    }

    private val recycledHolders = SparseArray<HolderPool>()
    private var savedStates = SparseArray<Parcelable>()

    /**
     * These are the holders currently attached to the pager, gathered from every pool. Only these
     * have their state saved in saveState.
     */
    private val liveHolders: List<ViewHolder>
        get() {
            val attached = ArrayList<ViewHolder>()
            recycledHolders.forEach { _, pool ->
                pool.holders.iterator().forEach { holder ->
                    if (holder.isAttached) attached.add(holder)
                }
            }
            return attached
        }

    override fun destroyItem(parent: ViewGroup, position: Int, item: Any) {
        // Items that are not holders are ignored. Detaching clears isAttached, which lets the pool
        // hand the holder out again.
        if (item is ViewHolder) item.detach(parent)
    }

    override fun getCount() = getItemCount()

    override fun instantiateItem(parent: ViewGroup, position: Int): Any {
        // Every item uses view type 0, so all holders share a single pool.
        val type = 0
        val pool = recycledHolders[type] ?: HolderPool(this).also { recycledHolders.put(type, it) }
        val holder = pool.obtainHolder(parent, position)

        // Attaching first marks the holder as in use and sets its position. Saved state is
        // restored after binding, so it takes priority over freshly bound values.
        holder.attach(parent, position)
        bindItem(holder as VH, position)
        holder.restoreState(savedStates[keyFor(position)])

        return holder
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return obj is ViewHolder && obj.itemView === view
    }

    /**
     * Restores states for attached view holders
     */
    override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {
        if (parcelable != null && parcelable is Bundle) {
            parcelable.classLoader = loader
            // The class loader is set before reading so the stored parcelables can be
            // unmarshalled. A missing entry falls back to an empty array, and instantiateItem then
            // restores nothing.
            savedStates = parcelable.getSparseParcelableArray(TAG) ?: SparseArray()
        }
        super.restoreState(parcelable, loader)
    }

    /**
     * Saves states for attached view holders
     */
    override fun saveState(): Parcelable? {
        // Only attached positions are overwritten. Entries saved earlier for detached positions
        // stay in savedStates.
        liveHolders.iterator().forEach { holder ->
            savedStates.put(keyFor(holder.position), holder.saveState())
        }
        return Bundle().apply {
            putSparseParcelableArray(TAG, savedStates)
        }
    }

    /**
     * State is keyed by adapter position, so it follows the position rather than the item shown
     * there.
     */
    private fun keyFor(position: Int) = position

    /**
     * This method should be implemented by derived classes to bind view holder data to the item that is at the given
     * [position].
     */
    abstract fun bindItem(holder: VH, position: Int)

    /**
     * This method should be implemented by derived classes to return the total number of items in the pager.
     *
     * @return the total count of items in the pager
     */
    abstract fun getItemCount(): Int

    /**
     * This method should be implemented by derived classes to create view holders.
     */
    abstract fun createHolder(parent: ViewGroup, position: Int): VH

    /**
     * Makes every item be recreated when the data set changes.
     */
    override fun getItemPosition(item: Any) = PagerAdapter.POSITION_NONE

    /**
     * A pool for recycling view holders
     */
    private class HolderPool(private val adapter: RecyclingPagerAdapter<*>) {
        /**
         * The views in this pool
         */
        val holders = mutableListOf<ViewHolder>()

        /**
         * Returns the first detached holder. A new holder is created only when every pooled holder
         * is attached, and position is passed to createHolder only in that case.
         */
        fun obtainHolder(parent: ViewGroup, position: Int): ViewHolder {
            for (i in 0 until holders.size) {
                val holder = holders[i]
                if (!holder.isAttached) {
                    return holder
                }
            }
            holders.add(adapter.createHolder(parent, position))

            return holders.last()
        }
    }

    /**
     * A holder that can be recycled. Supports state persistence.
     */
    abstract class ViewHolder(val itemView: View) {
        companion object {
            private val TAG = ViewHolder::class.java.simpleName
        }

        /**
         * The position of the held view in its adapter
         */
        var position = 0

        /**
         * Whether or not this view is attached to a parent
         */
        var isAttached = false
            private set

        /**
         * Retrieves and parses the state saved by a previous call to [saveState].
         */
        fun restoreState(parcelable: Parcelable?) {
            extractState(parcelable)?.let { itemView.restoreHierarchyState(it) }
        }

        /**
         * Saves the hierarchy state for this view
         */
        fun saveState(): Parcelable {
            val states = SparseArray<Parcelable>()
            itemView.saveHierarchyState(states)

            return Bundle().apply {
                putSparseParcelableArray(TAG, states)
            }
        }

        private fun extractState(parcelable: Parcelable?): SparseArray<Parcelable>? {
            // Returns null for anything saveState did not produce, so restoreState leaves the view
            // untouched.
            if (parcelable != null && parcelable is Bundle && parcelable.containsKey(TAG)) {
                return parcelable.getSparseParcelableArray(TAG)
            }
            return null
        }

        /**
         * Attach this holder's view to its parent
         */
        fun attach(parent: ViewGroup, position: Int) {
            isAttached = true
            this.position = position
            parent.addView(itemView)
        }

        /**
         * Detach this holder's view from its parent
         */
        fun detach(parent: ViewGroup) {
            parent.removeView(itemView)
            isAttached = false
        }
    }
}
