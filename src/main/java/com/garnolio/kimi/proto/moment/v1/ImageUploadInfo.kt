/*
 * Holds a serializable file id and optional image extra, with a Builder that copies an instance
 * for editing and builds a new one.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ImageUploadInfo(
    @SerialName("fileId")
    val fileId: String = "",
    @SerialName("extra")
    val _extra: ImageExtra? = null
) {
    /**
     * Falls back to a default ImageExtra when absent; check hasExtra to tell the two apart.
     */
    val extra: ImageExtra
        get() = _extra ?: ImageExtra()

    val hasExtra: Boolean
        get() = _extra != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(info: ImageUploadInfo = ImageUploadInfo()) {
        var fileId: String = info.fileId
        // A null extra stays null, so build() leaves it unset.
        var _extra: ImageExtra.Builder? = info._extra?.let { ImageExtra.Builder(it) }

        fun build(): ImageUploadInfo = ImageUploadInfo(
            fileId = fileId,
            _extra = _extra?.build()
        )
    }
}
