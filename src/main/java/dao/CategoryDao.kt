package dao

import entity.PhotoEntity
import z9.f_2
import z9.q_2

interface CategoryDao : BaseDao<PhotoEntity>{

    /**
     * Count comes wrapped in q_2, like WallpaperDao.findByKey.
     */
    fun countByKey(key: String): q_2<Int>

    fun observeByKey(key: String) : f_2<List<PhotoEntity>>

}
