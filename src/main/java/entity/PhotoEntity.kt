package entity

/**
 * A cached photo: a row of the photo table.
 */
data class PhotoEntity(
    val id: Long = 0,
    val photoId: String,
    val album: String,
    val created: String,
    val path: String,
    val thumb: String
)
