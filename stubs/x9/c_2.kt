// Stand-in for the RecyclerView item-adapter library (not served): an adapter of items, each of
// which names its layout and binds its view.
package x9

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class Item {
    private val id = nextId++

    abstract fun getLayout(): Int

    abstract fun bind(viewHolder: f_2, position: Int)

    open fun getId(): Long = id

    private companion object {
        var nextId = 0L
    }
}

open class f_2(itemView: View) : RecyclerView.ViewHolder(itemView)

open class c_2<VH : f_2> : RecyclerView.Adapter<VH>() {
    private val items = mutableListOf<Item>()

    fun v(hasStableIds: Boolean) = setHasStableIds(hasStableIds)

    fun y(item: Item) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].getId()

    override fun getItemViewType(position: Int) = items[position].getLayout()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        f_2(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) as VH

    override fun onBindViewHolder(holder: VH, position: Int) = items[position].bind(holder, position)
}
