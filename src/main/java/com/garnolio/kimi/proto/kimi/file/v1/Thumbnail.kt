/*
 * Holds three serializable image URLs as an immutable value; a mutable Builder copies an
 * instance's fields, lets callers reassign any, and build() returns a new value.
 */
package com.garnolio.kimi.proto.kimi.file.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class Thumbnail(
    @SerialName("thumbnailUrl")
    val thumbnailUrl: String = "",
    @SerialName("previewUrl")
    val previewUrl: String = "",
    @SerialName("mobileThumbnailUrl")
    val mobileThumbnailUrl: String = "",
) {

    class Builder (thumbnail: Thumbnail = Thumbnail()) {
        var thumbnailUrl: String = thumbnail.thumbnailUrl
        var previewUrl: String = thumbnail.previewUrl
        var mobileThumbnailUrl: String = thumbnail.mobileThumbnailUrl

        fun build(): Thumbnail = Thumbnail(
            thumbnailUrl = thumbnailUrl,
            previewUrl = previewUrl,
            mobileThumbnailUrl = mobileThumbnailUrl,
        )
    }


    /**
     * Seeds the builder from this instance, so only reassigned fields differ in the built copy.
     */
    fun newBuilder(): Builder = Builder(this)

}
