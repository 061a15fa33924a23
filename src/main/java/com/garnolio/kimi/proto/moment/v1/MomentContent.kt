/*
 * Models a moment's content as an immutable serializable value, with nested external-link and
 * media values, and pairs each with a mutable Builder. Optional nested values live in
 * underscore-prefixed nullable fields that are serialized under the plain name. Public getters
 * return a default instance when such a field is absent, and has-flags report whether it is
 * present, so absent and empty stay distinguishable. Editing is done by calling newBuilder, which
 * turns each nested value and list element into its own builder, then calling build, which
 * rebuilds them all into fresh values.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.moment.type.v1.Link
import com.garnolio.kimi.proto.moment.type.v1.MomentChatInfo
import com.garnolio.kimi.proto.moment.type.v1.MomentType
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every constructor parameter has a default, so an empty JSON object deserializes to empty
 * strings, absent optionals, empty lists, and the entries returned by forNumber(0).
 */
@Serializable
@Stable
data class MomentContent(
    val text: String = "",
    val title: String = "",
    @SerialName("media")
    val _media: MomentMedia? = null,
    val source: MomentSource = MomentSource.forNumber(0),
    @SerialName("externalLink")
    val _externalLink: MomentExternalLink? = null,
    @SerialName("chatInfo")
    val _chatInfo: MomentChatInfo? = null,
    val chatShareId: String = "",
    val type: MomentType = MomentType.forNumber(0),
    val excerpt: String = "",
    val visibility: MomentVisibility = MomentVisibility.forNumber(0),
    val textType: TextType = TextType.forNumber(0),
    @SerialName("artifactShareId")
    val _artifactShareId: String? = null,
    val mentions: List<MentionedUser> = efficientListOf(),
    val links: List<Link> = efficientListOf(),
) {
    /**
     * Reading this never gives null, because an absent _media yields a new empty MomentMedia. Only
     * hasMedia tells an absent value from an empty one.
     */
    val media: MomentMedia
        get() = _media ?: MomentMedia()

    val hasMedia: Boolean
        get() = _media != null

    /**
     * Exposes the numeric code of source. The typeValue, visibilityValue and textTypeValue getters
     * below do the same for their fields.
     */
    val sourceValue: Int
        get() = source.number

    val externalLink: MomentExternalLink
        get() = _externalLink ?: MomentExternalLink()

    val hasExternalLink: Boolean
        get() = _externalLink != null

    val chatInfo: MomentChatInfo
        get() = _chatInfo ?: MomentChatInfo()

    val hasChatInfo: Boolean
        get() = _chatInfo != null

    val typeValue: Int
        get() = type.number

    val visibilityValue: Int
        get() = visibility.number

    val textTypeValue: Int
        get() = textType.number

    /**
     * A null id reads as an empty string, so absent and explicitly empty ids look the same here.
     * Only hasArtifactShareId separates them.
     */
    val artifactShareId: String
        get() = _artifactShareId ?: ""

    val hasArtifactShareId: Boolean
        get() = _artifactShareId != null

    val mentionsList: List<MentionedUser>
        get() = mentions

    val mentionsCount: Int
        get() = mentions.size

    val linksList: List<Link>
        get() = links

    val linksCount: Int
        get() = links.size

    /**
     * Starts a Builder seeded with every field of this instance. This instance itself is left
     * unchanged.
     */
    fun newBuilder(): Builder {
        return Builder(this)
    }

    /**
     * With the default argument, Builder() starts from all-default content.
     */
    class Builder(
        content: MomentContent = MomentContent(),
    ) {
        var text: String = content.text

        var title: String = content.title

        /**
         * Nested values are held as builders so callers can edit them in place. A null stays null,
         * and build keeps it absent unless a builder is assigned.
         */
        var _media: MomentMedia.Builder? = content._media?.let { MomentMedia.Builder(it) }

        var source: MomentSource = content.source

        var _externalLink: MomentExternalLink.Builder? = content._externalLink?.let { MomentExternalLink.Builder(it) }

        var _chatInfo: MomentChatInfo.Builder? = content._chatInfo?.let { MomentChatInfo.Builder(it) }

        var chatShareId: String = content.chatShareId

        var type: MomentType = content.type

        var excerpt: String = content.excerpt

        var visibility: MomentVisibility = content.visibility

        var textType: TextType = content.textType

        var _artifactShareId: String? = content._artifactShareId

        /**
         * Each mention is wrapped in its own builder inside a new mutable list, so adding or
         * removing entries does not touch the source content's list.
         */
        var mentions: MutableList<MentionedUser.Builder> =
            content.mentions.map { MentionedUser.Builder(it) }.toMutableList()

        var links: MutableList<Link.Builder> =
            content.links.map { Link.Builder(it) }.toMutableList()

        /**
         * Nested builders are converted back through their own build calls, and new lists are made
         * on each call. For example, a builder with a null _media and two mentions gives content
         * where hasMedia is false and mentionsCount is 2.
         */
        fun build(): MomentContent {
            return MomentContent(
                text = text,
                title = title,
                _media = _media?.build(),
                source = source,
                _externalLink = _externalLink?.build(),
                _chatInfo = _chatInfo?.build(),
                chatShareId = chatShareId,
                type = type,
                excerpt = excerpt,
                visibility = visibility,
                textType = textType,
                _artifactShareId = _artifactShareId,
                mentions = mentions.map { it.build() },
                links = links.map { it.build() },
            )
        }
    }

    /**
     * Follows the same pattern as the outer class: the cover image is optional and is read through
     * coverImage and hasCoverImage.
     */
    @Serializable
    @Stable
    data class MomentExternalLink(
        val url: String = "",
        @SerialName("coverImage")
        val _coverImage: ImageInfo? = null,
        val title: String = "",
        val description: String = "",
    ) {
        val coverImage: ImageInfo
            get() = _coverImage ?: ImageInfo()

        val hasCoverImage: Boolean
            get() = _coverImage != null

        fun newBuilder(): Builder {
            return Builder(this)
        }

        class Builder(
            link: MomentExternalLink = MomentExternalLink(),
        ) {
            var url: String = link.url

            /**
             * A null cover image stays absent through build.
             */
            var _coverImage: ImageInfo.Builder? = link._coverImage?.let { ImageInfo.Builder(it) }

            var title: String = link.title

            var description: String = link.description

            fun build(): MomentExternalLink {
                return MomentExternalLink(
                    url = url,
                    _coverImage = _coverImage?.build(),
                    title = title,
                    description = description,
                )
            }
        }
    }

    /**
     * Holds a video URL and an ordered list of images. It has no optional nested values, so it has
     * no has-flags.
     */
    @Serializable
    @Stable
    data class MomentMedia(
        val videoUrl: String = "",
        val images: List<ImageInfo> = efficientListOf(),
    ) {
        val imagesList: List<ImageInfo>
            get() = images

        val imagesCount: Int
            get() = images.size

        fun newBuilder(): Builder {
            return Builder(this)
        }

        class Builder(
            media: MomentMedia = MomentMedia(),
        ) {
            var videoUrl: String = media.videoUrl

            /**
             * Each image becomes its own builder, in the same order as the source list.
             */
            var images: MutableList<ImageInfo.Builder> =
                media.images.map { ImageInfo.Builder(it) }.toMutableList()

            fun build(): MomentMedia {
                return MomentMedia(
                    videoUrl = videoUrl,
                    images = images.map { it.build() },
                )
            }
        }
    }
}
