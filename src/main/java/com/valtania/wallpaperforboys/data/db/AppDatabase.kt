package com.valtania.wallpaperforboys.data.db

import androidx.room.h_2
import dao.CategoryDao
import dao.WallpaperDao

/**
 * One DAO per entity: favorites via wallpaperDao, photos via categoryDao.
 */
abstract class AppDatabase: h_2() {

    abstract val wallpaperDao: WallpaperDao

    abstract val categoryDao: CategoryDao
}
