package dao

import entity.PhotoEntity
import io.reactivex.Flowable
import io.reactivex.Single

interface CategoryDao : BaseDao<PhotoEntity>{

    /**
     * Count comes wrapped in Single, like WallpaperDao.findByKey.
     */
    fun countByKey(key: String): Single<Int?>

    fun observeByKey(key: String) : Flowable<List<PhotoEntity>>

}
