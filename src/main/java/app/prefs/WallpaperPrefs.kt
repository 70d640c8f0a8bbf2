/*
 * Stores strings in a private SharedPreferences file, logging each write through Timber when a
 * tree exists.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import timber.log.Timber

class WallpaperPrefs(context: Context) {
    private val context = context
    private var prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val PREFS_NAME = "my_app"
        private const val WALLPAPER_PATH_KEY = "wallpaper_path"
        private const val CLICKED_KEY = "page_clicked_counted"

        fun getWallpaperPathKey(): String = WALLPAPER_PATH_KEY
    }

    /**
     * Returns an empty string for a missing key or a stored null.
     */
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun putString(key: String, value: String) {
        if (Timber.treeCount() > 0) Timber.d("save $value to $key")
        // The KTX edit helper applies rather than commits, so the disk write happens
        // asynchronously.
        prefs.edit { putString(key, value) }
    }
}
