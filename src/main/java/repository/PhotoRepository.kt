/*
 * Photo data contract: fetch a board's photos, read cached photos per album, and save, look up,
 * observe and delete favourites, all through RxJava types.
 */
package repository

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import model.Photo

interface PhotoRepository {
    fun getPhoto(username: String, album: String): Maybe<List<Photo>>
    fun findPhotosByAlbum(album: String): Flowable<List<Photo>>
    fun findAllFavorites(): Flowable<List<Photo>>
    fun findFavoriteById(photoId: String): Single<List<Photo>>
    fun saveFavorite(photo: Photo): Completable
    fun deleteFavorite(photo: Photo): Completable
    fun countByAlbum(album: String): Single<Int?>
}
