/*
 * Converts photos between the remote pin, the cached PhotoEntity, the FavoriteEntity and the Photo
 * model; url maps to path and back, so a stored photo reads back equal to the one saved.
 */
package mapper

import com.valtania.wallpaperforboys.data.remote.response.ListPhotoPinterestResponse
import entity.FavoriteEntity
import entity.PhotoEntity
import model.Photo

object PhotoMapper {
    /**
     * The 564x image is the photo, the 237x one its thumbnail; the board description is kept as
     * created.
     */
    fun mapPinToDomain(description: String, pin: ListPhotoPinterestResponse.Pin, album: String) =
        Photo(pin.id, album, description, pin.images.large.url, pin.images.thumb.url)

    /**
     * No id is set, so entities start at 0 and the DAO inserts NULL for it.
     */
    fun mapToData(photo: Photo) =
        PhotoEntity(photoId = photo.photoId, album = photo.album, created = photo.created, path = photo.url, thumb = photo.thumb)

    fun mapToDomain(entity: PhotoEntity) =
        Photo(entity.photoId, entity.album, entity.created, entity.path, entity.thumb)

    fun mapToFav(photo: Photo) =
        FavoriteEntity(photoId = photo.photoId, album = photo.album, created = photo.created, path = photo.url, thumb = photo.thumb)

    fun mapFavToDomain(entity: FavoriteEntity) =
        Photo(entity.photoId, entity.album, entity.created, entity.path, entity.thumb)
}
