package entity

/**
 * A favourite photo: a row of the favorite table.
 */
data class FavoriteEntity(
    val id: Long = 0,
    val photoId: String,
    val album: String,
    val created: String,
    val path: String,
    val thumb: String
)
