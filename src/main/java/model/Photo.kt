/*
 * Photo model that can travel in an Intent as a Parcelable, written field by field.
 */
package model

import android.os.Parcel
import android.os.Parcelable

data class Photo(
    val photoId: String,
    val album: String,
    val created: String,
    val url: String,
    val thumb: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoId)
        parcel.writeString(album)
        parcel.writeString(created)
        parcel.writeString(url)
        parcel.writeString(thumb)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Photo> {
        /**
         * Reads fields back in the order writeToParcel writes them; a null string fails at !!, and
         * adding a field means changing both sides.
         */
        override fun createFromParcel(parcel: Parcel) = Photo(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Photo>(size)
    }
}
