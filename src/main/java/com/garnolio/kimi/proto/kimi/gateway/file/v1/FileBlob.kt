/*
 * Holds a file's signed and preview URLs as nullable serialized fields, with non-null getters that
 * fall back to an empty string and has-flags that tell a missing value from an empty one.
 */
package com.garnolio.kimi.proto.kimi.gateway.file.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class FileBlob(
    @SerialName("signUrl") val _signUrl: String? = null,
    @SerialName("previewUrl") val _previewUrl: String? = null,
) {
    val signUrl: String
        get() = _signUrl.orEmpty()

    val hasSignUrl: Boolean
        get() = _signUrl != null

    val previewUrl: String
        get() = _previewUrl.orEmpty()

    val hasPreviewUrl: Boolean
        get() = _previewUrl != null

    fun newBuilder(): Builder = Builder(this)

    /**
     * Copies a blob's two fields so that newBuilder, then edits, then build gives a changed copy;
     * with no argument it starts from a blob whose fields are both null.
     */
    class Builder(blob: FileBlob = FileBlob()) {
        var _signUrl: String? = blob._signUrl
        var _previewUrl: String? = blob._previewUrl

        fun build(): FileBlob = FileBlob(_signUrl, _previewUrl)
    }
}
