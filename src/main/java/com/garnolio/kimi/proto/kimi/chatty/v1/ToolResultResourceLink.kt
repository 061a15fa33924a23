/*
 * Holds a serializable tool-result resource link whose url, title and MIME type default to empty,
 * while two optional ids stay nullable. Getters map an absent id to an empty string with a
 * has-flag for presence, and the Builder copies a message into mutable vars so an edited copy can
 * be rebuilt.
 */
package com.garnolio.kimi.proto.kimi.chatty.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class ToolResultResourceLink(
    @SerialName("url")
    public val url: String = "",
    @SerialName("title")
    public val title: String = "",
    @SerialName("mimeType")
    public val mimeType: String = "",
    // Optional fields keep null to tell "absent" apart from an empty value.
    @SerialName("originalUrl")
    public val _originalUrl: String? = null,
    @SerialName("fileId")
    public val _fileId: String? = null
) {

    /**
     * Example: a null _originalUrl gives "" here and hasOriginalUrl false, while an explicit ""
     * gives the same value here but hasOriginalUrl true.
     */
    public val originalUrl: String
        get() = _originalUrl ?: ""

    public val hasOriginalUrl: Boolean
        get() = _originalUrl != null

    public val fileId: String
        get() = _fileId ?: ""

    public val hasFileId: Boolean
        get() = _fileId != null

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(message: ToolResultResourceLink = ToolResultResourceLink()) {
        public var `url`: String = message.url
        public var title: String = message.title
        public var mimeType: String = message.mimeType
        public var _originalUrl: String? = message._originalUrl
        public var _fileId: String? = message._fileId

        // Nullable fields pass through unchanged, so a null set on the builder stays absent in the
        // result.
        public fun build(): ToolResultResourceLink = ToolResultResourceLink(
            `url` = `url`,
            title = title,
            mimeType = mimeType,
            _originalUrl = _originalUrl,
            _fileId = _fileId
        )
    }
}
