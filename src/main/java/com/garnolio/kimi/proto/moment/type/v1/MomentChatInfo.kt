/*
 * Defines immutable serializable models for a moment's chat content, each paired with a mutable
 * Builder. newBuilder copies an instance's fields into a Builder and wraps each nested message in
 * that message's own Builder; build() turns every nested builder back into a value. Optional
 * nested messages are stored as nullable underscore fields under their plain serial names.
 * Non-null accessors return a default instance when the field is absent, and the has flags tell
 * absence apart from a default.
 */
package com.garnolio.kimi.proto.moment.type.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.ChatShare
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Chat content attached to a moment: the raw message, its deleted flag, an optional
 * share and the chat segments. Every field has a default, so missing fields decode.
 */
@Stable
@Serializable
data class MomentChatInfo(
    val rawMessage: String = "",
    val isDeleted: Boolean = false,
    @SerialName("share") val _share: ChatShare? = null,
    val segments: List<ChatSegment> = efficientListOf(),
) {
    /**
     * Builds a new default ChatShare on each read when absent, so check hasShare to tell a missing
     * share from an empty one.
     */
    val share: ChatShare get() = _share ?: ChatShare()
    val hasShare: Boolean get() = _share != null
    /**
     * Returns the same list as segments, not a copy.
     */
    val segmentsList: List<ChatSegment> get() = segments
    val segmentsCount: Int get() = segments.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(info: MomentChatInfo = MomentChatInfo()) {
        var rawMessage: String = info.rawMessage
        var isDeleted: Boolean = info.isDeleted
        // An absent share stays null here, so build() keeps it absent and hasShare stays false
        // after a round trip.
        var _share: ChatShare.Builder? = info._share?.let { ChatShare.Builder(it) }
        // Each segment gets its own builder in a mutable list, so callers can edit, add or remove
        // segments before build().
        var segments: MutableList<ChatSegment.Builder> =
            info.segments.map { ChatSegment.Builder(it) }.toMutableList()

        // Segments are rebuilt through map into a new list, so later edits to this builder do not
        // change an instance already built.
        fun build(): MomentChatInfo = MomentChatInfo(
            rawMessage = rawMessage,
            isDeleted = isDeleted,
            _share = _share?.build(),
            segments = segments.map { it.build() },
        )
    }

    @Stable
    @Serializable
    data class ChatSegment(
        val role: ChatRole = ChatRole.forNumber(0),
        val text: String = "",
        val groupId: String = "",
        @SerialName("kimiPlusInfo") val _kimiPlusInfo: KimiPlusInfo? = null,
        val fileRefs: List<ChatFileRef> = efficientListOf(),
    ) {
        /**
         * Exposes the numeric value of role, which defaults to ChatRole.forNumber(0).
         */
        val roleValue: Int get() = role.number
        val kimiPlusInfo: KimiPlusInfo get() = _kimiPlusInfo ?: KimiPlusInfo()
        val hasKimiPlusInfo: Boolean get() = _kimiPlusInfo != null
        val fileRefsList: List<ChatFileRef> get() = fileRefs
        val fileRefsCount: Int get() = fileRefs.size

        fun newBuilder(): Builder = Builder(this)

        class Builder(segment: ChatSegment = ChatSegment()) {
            var role: ChatRole = segment.role
            var text: String = segment.text
            var groupId: String = segment.groupId
            // As with the share, a missing KimiPlusInfo stays null through the builder, so
            // hasKimiPlusInfo is unchanged after a round trip.
            var _kimiPlusInfo: KimiPlusInfo.Builder? =
                segment._kimiPlusInfo?.let { KimiPlusInfo.Builder(it) }
            var fileRefs: MutableList<ChatFileRef.Builder> =
                segment.fileRefs.map { ChatFileRef.Builder(it) }.toMutableList()

            fun build(): ChatSegment = ChatSegment(
                role = role,
                text = text,
                groupId = groupId,
                _kimiPlusInfo = _kimiPlusInfo?.build(),
                fileRefs = fileRefs.map { it.build() },
            )
        }
    }

    /** KimiPlus nested message. */
    @Stable
    @Serializable
    data class KimiPlusInfo(
        val kimiPlusId: String = "",
        val avatarUrl: String = "",
    ) {
        fun newBuilder(): Builder = Builder(this)

        class Builder(info: KimiPlusInfo = KimiPlusInfo()) {
            var kimiPlusId: String = info.kimiPlusId
            var avatarUrl: String = info.avatarUrl

            fun build(): KimiPlusInfo = KimiPlusInfo(
                kimiPlusId = kimiPlusId,
                avatarUrl = avatarUrl,
            )
        }
    }

    /**
     * File reference of a chat segment. The file size is kept as a string;
     * [fileSize] gives it as a Long.
     */
    @Stable
    @Serializable
    data class ChatFileRef(
        val contentType: String = "",
        val fileName: String = "",
        @SerialName("fileSize") val _fileSize: String = "0",
        val fileId: String = "",
        val imageUrl: String = "",
    ) {
        /** Numeric accessor — parses [_fileSize] as a Long; returns 0 on any parse error. */
        val fileSize: Long get() = _fileSize.toLongOrNull() ?: 0L

        fun newBuilder(): Builder = Builder(this)

        class Builder(ref: ChatFileRef = ChatFileRef()) {
            var contentType: String = ref.contentType
            var fileName: String = ref.fileName
            // Copies the raw string without parsing it. For example, "abc" comes back unchanged
            // after build() while fileSize reads 0, and "12" reads 12.
            var _fileSize: String = ref._fileSize
            var fileId: String = ref.fileId
            var imageUrl: String = ref.imageUrl

            // Copies every field as it stands, so a default builder produces a reference whose
            // _fileSize is "0".
            fun build(): ChatFileRef = ChatFileRef(
                contentType = contentType,
                fileName = fileName,
                _fileSize = _fileSize,
                fileId = fileId,
                imageUrl = imageUrl,
            )
        }
    }
}
