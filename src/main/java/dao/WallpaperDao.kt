package dao

import entity.FavoriteEntity
import z9.f_2
import z9.q_2

interface WallpaperDao : BaseDao<FavoriteEntity>{
   /**
    * Returns a list, so several favorites may share one key.
    */
   fun findByKey(key: String) : q_2<List<FavoriteEntity>>

   fun deleteByKey(key: String)

   fun observeAll(): f_2<List<FavoriteEntity>>
}
