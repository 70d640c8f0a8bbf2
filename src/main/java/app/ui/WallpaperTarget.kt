package app.ui

/**
 * Selects which screen or screens receive the wallpaper.
 */
enum class WallpaperTarget {

    /**
     * Only set the home screen wallpaper.
     */
    HOME,

    /**
     * Only set the lock screen wallpaper.
     */
    LOCK,

    /**
     * Set both the home screen and lock screen wallpapers.
     */
    BOTH
}
