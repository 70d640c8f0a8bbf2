package com.valtania.wallpaperforboys.data.remote.response

import com.google.gson.annotations.SerializedName

/**
 * The pins of one board, as the widget API returns them.
 */
data class ListPhotoPinterestResponse(val data: Data) {
    data class Data(val pins: List<Pin>, val board: Board)

    data class Board(val description: String)

    data class Pin(val id: String, val images: Images)

    /**
     * Gson fills these from the JSON keys "237x" and "564x". The properties can be renamed, but
     * the annotated keys must match the response.
     */
    data class Images(
        @SerializedName("237x") val thumb: Image,
        @SerializedName("564x") val large: Image
    )

    data class Image(val url: String)
}
