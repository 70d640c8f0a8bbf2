/*
 * Forces a full rebind of every row the adapter shows.
 */
package helpers

import androidx.recyclerview.widget.RecyclerView

object AdapterHelper {
    fun refresh(adapter: RecyclerView.Adapter<*>) {
        adapter.notifyDataSetChanged()
    }
}
