/*
 * Holds one comment as a serializable, immutable record. Nested message fields are stored in
 * underscore-prefixed nullable properties, bound to their JSON names with SerialName. Non-null
 * getters fall back to a default instance, and a matching has flag reports whether the field was
 * actually present. The Builder copies a Comment into mutable state, turning every nested message
 * and list element into its own builder. build() then rebuilds a new Comment from those builders
 * recursively. Edits therefore go through newBuilder(), setting builder properties, then build().
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.moment.type.v1.Link
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Enum fields default to their number-0 entry and list fields to efficientListOf(), so a JSON
 * object with only some keys still decodes.
 */
@Serializable
@Stable
data class Comment(
    @SerialName("createTime")
    val _createTime: String? = null,
    val id: String = "",
    @SerialName("author")
    val _author: CommentAuthor? = null,
    val momentId: String = "",
    @SerialName("repliedComment")
    val _repliedComment: RepliedComment? = null,
    @SerialName("content")
    val _content: CommentContent? = null,
    val type: CommentType = CommentType.forNumber(0),
    @SerialName("stat")
    val _stat: CommentStat? = null,
    val ipLocation: String = "",
    val status: CommentStatus = CommentStatus.forNumber(0),
    @SerialName("interactionStatus")
    val _interactionStatus: CommentInteractionStatus? = null,
    val subCommentPageToken: String = "",
    val subCommentNum: Int = 0,
    val subCommentIsLastPage: Boolean = false,
    @SerialName("rootComment")
    val _rootComment: RepliedComment? = null,
    val aiGenerated: Boolean = false,
    val subComments: List<Comment> = efficientListOf(),
    val mentions: List<MentionedUser> = efficientListOf(),
    val links: List<Link> = efficientListOf(),
) {
    /**
     * An absent timestamp reads as the epoch string, so only hasCreateTime separates "missing"
     * from a real epoch value.
     */
    val createTime: String get() = _createTime ?: "1970-01-01T00:00:00Z"
    val hasCreateTime: Boolean get() = _createTime != null

    // 0 when the create time is missing, blank or cannot be parsed
    val createTimeMillis: Long
        get() {
            val value = _createTime
            return if (value.isNullOrBlank()) {
                0L
            } else {
                // Instant.parse takes ISO-8601 text. For example, "1970-01-01T00:00:01Z" yields
                // 1000, while text without a zone fails inside runCatching and yields 0.
                runCatching { Instant.parse(value).toEpochMilliseconds() }.getOrDefault(0L)
            }
        }
    /**
     * Each read of an absent field constructs a fresh default object; nothing is cached, so
     * identity comparisons between reads do not hold.
     */
    val author: CommentAuthor get() = _author ?: CommentAuthor()
    val hasAuthor: Boolean get() = _author != null
    val repliedComment: RepliedComment get() = _repliedComment ?: RepliedComment()
    val hasRepliedComment: Boolean get() = _repliedComment != null
    val content: CommentContent get() = _content ?: CommentContent()
    val hasContent: Boolean get() = _content != null
    /**
     * typeValue and statusValue expose the enum's numeric wire value rather than the enum itself.
     */
    val typeValue: Int get() = type.number
    val stat: CommentStat get() = _stat ?: CommentStat()
    val hasStat: Boolean get() = _stat != null
    val statusValue: Int get() = status.number
    val interactionStatus: CommentInteractionStatus get() = _interactionStatus ?: CommentInteractionStatus()
    val hasInteractionStatus: Boolean get() = _interactionStatus != null
    val rootComment: RepliedComment get() = _rootComment ?: RepliedComment()
    val hasRootComment: Boolean get() = _rootComment != null
    /**
     * The List and Count accessors read the constructor lists directly, for example three
     * sub-comments give a subCommentsCount of 3.
     */
    val subCommentsList: List<Comment> get() = subComments
    val subCommentsCount: Int get() = subComments.size
    val mentionsList: List<MentionedUser> get() = mentions
    val mentionsCount: Int get() = mentions.size
    val linksList: List<Link> get() = links
    val linksCount: Int get() = links.size

    fun newBuilder(): Builder = Builder(this)
    /**
     * With no argument, the builder starts from an all-default Comment.
     */
    class Builder(comment: Comment = Comment()) {
        var _createTime: String? = comment._createTime
        var id: String = comment.id
        // A null nested message stays a null builder, so build() keeps it absent and hasAuthor
        // false unless a builder is assigned.
        var _author: CommentAuthor.Builder? = comment._author?.let { CommentAuthor.Builder(it) }
        var momentId: String = comment.momentId
        var _repliedComment: RepliedComment.Builder? = comment._repliedComment?.let { RepliedComment.Builder(it) }
        var _content: CommentContent.Builder? = comment._content?.let { CommentContent.Builder(it) }
        var type: CommentType = comment.type
        var _stat: CommentStat.Builder? = comment._stat?.let { CommentStat.Builder(it) }
        var ipLocation: String = comment.ipLocation
        var status: CommentStatus = comment.status
        var _interactionStatus: CommentInteractionStatus.Builder? =
            comment._interactionStatus?.let { CommentInteractionStatus.Builder(it) }
        var subCommentPageToken: String = comment.subCommentPageToken
        var subCommentNum: Int = comment.subCommentNum
        var subCommentIsLastPage: Boolean = comment.subCommentIsLastPage
        var _rootComment: RepliedComment.Builder? = comment._rootComment?.let { RepliedComment.Builder(it) }
        var aiGenerated: Boolean = comment.aiGenerated
        // Builder here is Comment.Builder itself, so the whole sub-comment tree becomes nested
        // builders, one level per reply depth.
        var subComments: MutableList<Comment.Builder> = comment.subComments.map { Builder(it) }.toMutableList()
        var mentions: MutableList<MentionedUser.Builder> =
            comment.mentions.map { MentionedUser.Builder(it) }.toMutableList()
        var links: MutableList<Link.Builder> = comment.links.map { Link.Builder(it) }.toMutableList()

        // Every nested builder is built again here, so changes made through any of them, at any
        // depth, appear in the result.
        fun build(): Comment = Comment(
            _createTime = _createTime,
            id = id,
            _author = _author?.build(),
            momentId = momentId,
            _repliedComment = _repliedComment?.build(),
            _content = _content?.build(),
            type = type,
            _stat = _stat?.build(),
            ipLocation = ipLocation,
            status = status,
            _interactionStatus = _interactionStatus?.build(),
            subCommentPageToken = subCommentPageToken,
            subCommentNum = subCommentNum,
            subCommentIsLastPage = subCommentIsLastPage,
            _rootComment = _rootComment?.build(),
            aiGenerated = aiGenerated,
            subComments = subComments.map { it.build() },
            mentions = mentions.map { it.build() },
            links = links.map { it.build() },
        )
    }
}
