package config

import com.chibatching.kotpref.KotprefModel

/**
 * The board whose photos the app shows, as the ads JSON names it.
 */
object UserSettings : KotprefModel() {
    /**
     * These keys are the stored names; changing one drops the value saved under it.
     */
    private var usernamePref by stringPref(key = "username")
    private var albumPref by stringPref(key = "album")
    private var initJumlahPhotoPref by intPref(key = "initJumlahPhoto")

    fun getUsername(): String = usernamePref
    fun setUsername(value: String) { usernamePref = value }
    fun getAlbum(): String = albumPref
    fun setAlbum(value: String) { albumPref = value }
    /**
     * initJumlahPhoto can be written here but has no getter in this object.
     */
    fun setInitJumlahPhoto(value: Int) { initJumlahPhotoPref = value }
}
