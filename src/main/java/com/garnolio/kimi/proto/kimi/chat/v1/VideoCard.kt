/*
 * Holds a serializable, immutable video card whose author is optional, with a nested author
 * record. Each type's Builder copies an instance into mutable fields, and build() returns a new
 * instance, so edits go through newBuilder(), changing fields, then build().
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class VideoCard(
    val source: String = "",
    val iconUrl: String = "",
    val title: String = "",
    @SerialName("author")
    val _author: AuthorInfo? = null,
    val iframeUrl: String = "",
    val coverUrl: String = "",
    val coverThumbnailUrl: String = "",
) {
    /**
     * Falls back to an empty AuthorInfo, so readers never see null; check hasAuthor to tell an
     * absent author from an empty one.
     */
    val author: AuthorInfo
        get() = _author ?: AuthorInfo()
    val hasAuthor: Boolean
        get() = _author != null
    fun newBuilder() = Builder(this)

    @Serializable
    @Stable
    data class AuthorInfo(
        val name: String = "",
        val avatar: String = "",
    ) {
        fun newBuilder() = Builder(this)
        class Builder(message: AuthorInfo = AuthorInfo()) {
            var name = message.name
            var avatar = message.avatar
            fun build() = AuthorInfo(
                name = name,
                avatar = avatar,
            )
        }

        companion object;
    }

    class Builder(message: VideoCard = VideoCard()) {
        var source = message.source
        var iconUrl = message.iconUrl
        var title = message.title
        /**
         * The author is wrapped in its own builder so nested fields can be edited in place; a null
         * author stays null through build().
         */
        var _author = message._author?.let { AuthorInfo.Builder(it) }
        var iframeUrl = message.iframeUrl
        var coverUrl = message.coverUrl
        var coverThumbnailUrl = message.coverThumbnailUrl

        fun build() = VideoCard(
            source = source,
            iconUrl = iconUrl,
            title = title,
            _author = _author?.build(),
            iframeUrl = iframeUrl,
            coverUrl = coverUrl,
            coverThumbnailUrl = coverThumbnailUrl,
        )
    }

    companion object
}
