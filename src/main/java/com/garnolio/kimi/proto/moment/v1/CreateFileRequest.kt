/*
 * Models a serializable file request with a name, an id and an optional image size under the JSON
 * key extra. newBuilder copies a value into a mutable Builder, and build turns it back, rebuilding
 * any nested ImageExtra builder, so the original stays unchanged.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class CreateFileRequest(
    @SerialName("fileName")
    val fileName: String = "",
    @SerialName("fileId")
    val fileId: String = "",
    @SerialName("extra")
    val _extra: ImageExtra? = null
) {
    fun newBuilder(): Builder = Builder(this)

    /**
     * Distinguishes an absent extra from one with width and height 0, which the extra getter
     * hides.
     */
    val hasExtra: Boolean get() = _extra != null

    // Falls back to an empty ImageExtra when none is set
    val extra: ImageExtra
        get() = _extra ?: ImageExtra()

    class Builder(
        request: CreateFileRequest = CreateFileRequest()
    ) {
        var fileName: String = request.fileName
        var fileId: String = request.fileId
        // Stays null when the request had no extra, so build keeps it absent unless a builder is
        // assigned.
        var _extra: ImageExtra.Builder? = request._extra?.newBuilder()

        fun build(): CreateFileRequest = CreateFileRequest(
            fileName = fileName,
            fileId = fileId,
            _extra = _extra?.build()
        )
    }

    @Serializable
    @Stable
    data class ImageExtra(
        @SerialName("width")
        val width: Int = 0,
        @SerialName("height")
        val height: Int = 0
    ) {
        fun newBuilder(): Builder = Builder(this)
        class Builder(
            extra: ImageExtra = ImageExtra()
        ) {
            var width: Int = extra.width
            var height: Int = extra.height

            fun build(): ImageExtra = ImageExtra(
                width = width,
                height = height
            )
        }

    }
}
