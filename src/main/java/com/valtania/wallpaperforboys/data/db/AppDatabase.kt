/*
 * Abstract Room database that exposes a WallpaperDao and a CategoryDao as abstract properties.
 */
package com.valtania.wallpaperforboys.data.db

import androidx.room.RoomDatabase
import dao.CategoryDao
import dao.WallpaperDao

abstract class AppDatabase: RoomDatabase() {

    abstract val wallpaperDao: WallpaperDao

    abstract val categoryDao: CategoryDao
}
