// Stand-in for the Groupie RecyclerView item-adapter library (not served): an adapter of items,
// each of which names its layout and binds its view.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class Item<VH : GroupieViewHolder> {
    private val id = nextId++

    abstract fun getLayout(): Int

    abstract fun bind(viewHolder: VH, position: Int)

    open fun getId(): Long = id

    private companion object {
        var nextId = 0L
    }
}

open class GroupieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>() {
    private val items = mutableListOf<Item<VH>>()

    @Suppress("UNCHECKED_CAST")
    fun add(item: Item<*>) {
        items.add(item as Item<VH>)
        notifyItemInserted(items.size - 1)
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].getId()

    override fun getItemViewType(position: Int) = items[position].getLayout()

    /**
     * Each holder is a plain GroupieViewHolder cast to VH; Groupie instead has the item create its
     * own holder.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        GroupieViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) as VH

    override fun onBindViewHolder(holder: VH, position: Int) = items[position].bind(holder, position)
}
