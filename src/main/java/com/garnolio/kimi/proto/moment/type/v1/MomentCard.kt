/*
 * Holds a serializable moment card in the shape of a protobuf-style message. Optional fields are
 * kept as nullable backing properties. For each one, a getter returns a default value when it is
 * absent, and a has-flag reports whether it was set. The image, background colour and chat-share
 * fields form the cover, and coverInfoCase reports which one applies. Builder copies a card into
 * mutable fields, wrapping nested messages in their own builders, and build() turns everything
 * back into values.
 */
package com.garnolio.kimi.proto.moment.type.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class MomentCard(
    val id: String = "",
    @SerialName("title") val _title: String? = null,
    @SerialName("excerpt") val _excerpt: String? = null,
    @SerialName("author") val _author: @Serializable UserMiniInfo? = null,
    val type: MomentType = MomentType.forNumber(0),
    val via: String = "",
    val trackVia: String = "",
    // cover_info
    @SerialName("image") val _image: @Serializable Image? = null,
    @SerialName("backgroundColor") val _backgroundColor: String? = null,
    @SerialName("chatShareInfo") val _chatShareInfo: @Serializable ChatShareInfo? = null,
    @SerialName("stat") val _stat: @Serializable MomentStat? = null,
    @SerialName("interactionStatus") val _interactionStatus: @Serializable InteractionStatus? = null,
    val images: List<@Serializable Image> = efficientListOf(),
) {
    /**
     * A null _title means absent, so an explicit empty title gives hasTitle true while a missing
     * one gives false, even though both read as "".
     */
    val title: String
        get() = _title ?: ""
    val hasTitle: Boolean
        get() = _title != null
    val excerpt: String
        get() = _excerpt ?: ""
    val hasExcerpt: Boolean
        get() = _excerpt != null
    /**
     * When no author is set, each read constructs a new default UserMiniInfo, so repeated reads
     * return equal but separate instances.
     */
    val author: UserMiniInfo
        get() = _author ?: UserMiniInfo()
    val hasAuthor: Boolean
        get() = _author != null
    val typeValue: Int
        get() = type.number
    val image: Image
        get() = _image ?: Image()
    val hasImage: Boolean
        get() = _image != null
    val backgroundColor: String
        get() = _backgroundColor ?: ""
    val hasBackgroundColor: Boolean
        get() = _backgroundColor != null
    val chatShareInfo: ChatShareInfo
        get() = _chatShareInfo ?: ChatShareInfo()
    val hasChatShareInfo: Boolean
        get() = _chatShareInfo != null
    val stat: MomentStat
        get() = _stat ?: MomentStat()
    val hasStat: Boolean
        get() = _stat != null
    val interactionStatus: InteractionStatus
        get() = _interactionStatus ?: InteractionStatus()
    val hasInteractionStatus: Boolean
        get() = _interactionStatus != null
    val imagesList: List<Image>
        get() = images
    val imagesCount: Int
        get() = images.size
    val coverInfoCase: CoverInfoCase
        get() = when {
            _image != null -> CoverInfoCase.IMAGE
            _backgroundColor != null -> CoverInfoCase.BACKGROUND_COLOR
            _chatShareInfo != null -> CoverInfoCase.CHAT_SHARE_INFO
            else -> CoverInfoCase.COVERINFO_NOT_SET
        }

    @Suppress("NewApi")
    fun newBuilder(): Builder = Builder(this)

    @Suppress("NewApi")
    class Builder(card: MomentCard = MomentCard()) {
        var id: String = card.id
        var _title: String? = card._title
        var _excerpt: String? = card._excerpt
        // Nested messages are held as builders so that a caller can edit them in place before
        // build() converts them back.
        var _author: UserMiniInfo.Builder? = card._author?.let { UserMiniInfo.Builder(it) }
        var type: MomentType = card.type
        var via: String = card.via
        var trackVia: String = card.trackVia
        // cover_info
        var _image: Image.Builder? = card._image?.let { Image.Builder(it) }
        var _backgroundColor: String? = card._backgroundColor
        var _chatShareInfo: ChatShareInfo.Builder? = card._chatShareInfo?.let { ChatShareInfo.Builder(it) }
        var _stat: MomentStat.Builder? = card._stat?.let { MomentStat.Builder(it) }
        var _interactionStatus: InteractionStatus.Builder? = card._interactionStatus?.let { InteractionStatus.Builder(it) }
        // Each image is wrapped in its own builder, and build() maps them back in the same order,
        // so an empty list stays empty.
        var images: MutableList<Image.Builder> = (card.images).map { Image.Builder(it) }.toMutableList()

        // Every call builds new nested values from the current builder state, so the builder can
        // be edited further and built again.
        fun build(): MomentCard = MomentCard(
            id = id,
            _title = _title,
            _excerpt = _excerpt,
            _author = _author?.build(),
            type = type,
            via = via,
            trackVia = trackVia,
            _image = _image?.build(),
            _backgroundColor = _backgroundColor,
            _chatShareInfo = _chatShareInfo?.build(),
            _stat = _stat?.build(),
            _interactionStatus = _interactionStatus?.build(),
            images = images.map { it.build() },
        )
    }

    @Stable
    @Serializable
    data class ChatShareInfo(
        val chatShareId: String = "",
        @SerialName("chatInfo") val _chatInfo: @Serializable MomentChatInfo? = null,
    ) {
        val chatInfo: MomentChatInfo
            get() = _chatInfo ?: MomentChatInfo()
        val hasChatInfo: Boolean
            get() = _chatInfo != null

        @Suppress("NewApi")
        fun newBuilder(): Builder = Builder(this)

        @Suppress("NewApi")
        class Builder(info: ChatShareInfo = ChatShareInfo()) {
            var chatShareId: String = info.chatShareId
            var _chatInfo: MomentChatInfo.Builder? = info._chatInfo?.let { MomentChatInfo.Builder(it) }

            fun build(): ChatShareInfo = ChatShareInfo(
                chatShareId = chatShareId,
                _chatInfo = _chatInfo?.build(),
            )
        }
    }

    @Serializable
    enum class CoverInfoCase(val number: Int) {
        COVERINFO_NOT_SET(0),
        IMAGE(9),
        BACKGROUND_COLOR(10),
        CHAT_SHARE_INFO(11);

        companion object {
            fun forNumber(number: Int): CoverInfoCase {
                // Unlisted inputs such as 0, negatives or unknown numbers all fall back to
                // COVERINFO_NOT_SET instead of failing.
                return when (number) {
                    9 -> IMAGE
                    10 -> BACKGROUND_COLOR
                    11 -> CHAT_SHARE_INFO
                    else -> COVERINFO_NOT_SET
                }
            }
        }
    }
}
