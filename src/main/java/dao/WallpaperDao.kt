/*
 * Declares lookup, deletion and observation of FavoriteEntity records by key, on top of the
 * inherited inserts.
 */
package dao

import entity.FavoriteEntity
import io.reactivex.Flowable
import io.reactivex.Single

interface WallpaperDao : BaseDao<FavoriteEntity>{
   fun findByKey(key: String) : Single<List<FavoriteEntity>>

   fun deleteByKey(key: String)

   fun observeAll(): Flowable<List<FavoriteEntity>>
}
