// Stand-in for the store's in-app update service (not served). It answers "no update" (1) unless a
// test's own call sets availability; the update flow it starts is an activity started for result.
package g7

import android.app.Activity
import android.content.Context
import android.content.Intent

object c_2 {
    /** What the store reports; 2 means an update is available. */
    @JvmStatic
    var availability = 1

    @JvmStatic
    fun a(context: Context) = UpdateManager()
}

class UpdateInfo(private val availability: Int) {
    fun q() = availability
}

/** An already completed lookup: a success listener runs at once, a failure one never. */
class UpdateTask<T>(private val result: T) {
    fun d(listener: (T) -> Unit): UpdateTask<T> = apply { listener(result) }

    fun b(listener: (Exception) -> Unit): UpdateTask<T> = this
}

class UpdateManager {
    fun b() = UpdateTask(UpdateInfo(c_2.availability))

    fun a(info: UpdateInfo, updateType: Int, activity: Activity, requestCode: Int): Boolean {
        activity.startActivityForResult(Intent("g7.UPDATE"), requestCode)
        return true
    }
}
