/*
 * Combines a remote API with two local DAOs: the one typed CategoryDao caches album photos, the
 * one typed WallpaperDao holds favorites. getPhoto fetches pins, maps them to Photo objects and
 * stores them, after which findPhotosByAlbum and countByAlbum read that cache. Favorite saves and
 * deletes run lazily as Completables once subscribed.
 */
package app.repository

import com.valtania.wallpaperforboys.data.remote.response.ListPhotoPinterestResponse
import com.valtania.wallpaperforboys.data.remote.service.ApiService
import dao.CategoryDao
import dao.WallpaperDao
import entity.FavoriteEntity
import entity.PhotoEntity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import mapper.PhotoMapper
import model.Photo
import repository.PhotoRepository

class PhotoRepositoryImpl(
    private val apiService: ApiService,
    private val photoDao: CategoryDao,
    private val favoriteDao: WallpaperDao
) : PhotoRepository {

    /**
     * Hyphenates spaces only for the request, while mapping receives the album unchanged; caching
     * runs as a side effect only when the Maybe emits a list.
     */
    override fun getPhoto(username: String, album: String): Maybe<List<Photo>> {
        return apiService
            .getPhoto(username, album.replace(" ", "-"))
            .map { pinsToPhotos(album, it) }
            .doOnSuccess { cachePhotos(it) }
    }

    /**
     * Looks the album up as given, the name getPhoto caches it under.
     */
    override fun findPhotosByAlbum(album: String): Flowable<List<Photo>> =
        photoDao.observeByKey(album)
            .map { toDomainPhotos(it) }

    override fun findAllFavorites(): Flowable<List<Photo>> =
        favoriteDao.observeAll()
            .map { toDomainFavoriteList(it) }


   override fun findFavoriteById(photoId: String): Single<List<Photo>> =
        favoriteDao.findByKey(photoId)
            .map { toDomainFavorites(it) }

    /**
     * fromAction defers the insert until subscription and reports a thrown exception as onError.
     */
    override fun saveFavorite(photo: Photo): Completable =
        Completable.fromAction { favoriteDao.insert(PhotoMapper.mapToFav(photo)) }

    override fun deleteFavorite(photo: Photo): Completable =
        Completable.fromAction { favoriteDao.deleteByKey(photo.photoId) }


    /**
     * Reads the local cache only, with no network call.
     */
    override fun countByAlbum(album: String): Single<Int?> {
        return photoDao.countByKey(album)
    }
    /**
     * Every pin gets the board's description alongside the unhyphenated album name.
     */
    private fun pinsToPhotos(
        album: String,
        resp: ListPhotoPinterestResponse
    ): List<Photo> =
        resp.data.pins.map { PhotoMapper.mapPinToDomain(resp.data.board.description, it, album) }

    private fun cachePhotos(entities: List<Photo>) {
        // Skips the DAO call for an empty result, avoiding an empty batch insert.
        if (entities.isNotEmpty()) {
            photoDao.insertAll(entities.map { PhotoMapper.mapToData(it) })
        }
    }

    private fun toDomainPhotos(list: List<PhotoEntity>): List<Photo> =
        list.map { PhotoMapper.mapToDomain(it) }

    private fun toDomainFavorites(list: List<FavoriteEntity>): List<Photo> =
        list.map { PhotoMapper.mapFavToDomain(it) }

    private fun toDomainFavoriteList(entities: List<FavoriteEntity>): List<Photo> =
        entities.map { PhotoMapper.mapFavToDomain(it) }
}
