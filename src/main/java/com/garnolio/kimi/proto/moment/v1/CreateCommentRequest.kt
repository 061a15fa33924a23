/*
 * Holds a request to create a comment on a moment, serialized with kotlinx.serialization, and a
 * mutable Builder for editing copies of it. The target comment ID and content are stored as
 * nullable fields under the names "targetCommentId" and "content". Public getters turn a missing
 * value into a default, and has-flags report whether it was set at all. Builder.init unpacks a
 * request into nested builders, and build() packs them back into a new request.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.moment.type.v1.UploadLink
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class CreateCommentRequest(
    val momentId: String = "",
    @SerialName("targetCommentId")
    val _targetCommentId: String? = null,
    @SerialName("content")
    val _content: CommentContent? = null,
    val mentions: List<MentionedUser> = efficientListOf(),
    val links: List<UploadLink> = efficientListOf()
) {
    /**
     * Returns "" when unset. Only hasTargetCommentId tells an absent ID apart from an explicit "":
     * _targetCommentId = "" gives hasTargetCommentId = true.
     */
    val targetCommentId: String
        get() = _targetCommentId ?: ""

    val hasTargetCommentId: Boolean
        get() = _targetCommentId != null

    /**
     * When unset, each read constructs a new default CommentContent rather than returning a shared
     * instance.
     */
    val content: CommentContent
        get() = _content ?: CommentContent()

    val hasContent: Boolean
        get() = _content != null

    val mentionsList: List<MentionedUser>
        get() = mentions

    val mentionsCount: Int
        get() = mentions.size

    val linksList: List<UploadLink>
        get() = links

    val linksCount: Int
        get() = links.size

    @Serializable
    @Stable
    data class MentionedUser(
        val userId: String = "",
        val name: String = ""
    ) {
        /**
         * The declared defaults are placeholders, because init immediately overwrites both fields
         * from the source.
         */
        class Builder(mentionedUser: MentionedUser = MentionedUser()) {
            var userId: String = ""
            var name: String = ""

            init {
                userId = mentionedUser.userId
                name = mentionedUser.name
            }

            fun build(): MentionedUser {
                return MentionedUser(
                    userId = userId,
                    name = name
                )
            }
        }

        fun newBuilder(): Builder = Builder(this)
    }

    class Builder(createCommentRequest: CreateCommentRequest = CreateCommentRequest()) {
        var momentId: String = ""
        var _targetCommentId: String? = null
        var _content: CommentContent.Builder? = null
        var mentions: MutableList<MentionedUser.Builder> = mutableListOf()
        var links: MutableList<UploadLink.Builder> = mutableListOf()

        init {
            momentId = createCommentRequest.momentId
            _targetCommentId = createCommentRequest._targetCommentId
            // A null content stays null here instead of becoming an empty builder, so build()
            // keeps hasContent false.
            _content = createCommentRequest._content?.let { CommentContent.Builder(it) }
            mentions = createCommentRequest.mentions.map { MentionedUser.Builder(it) }.toMutableList()
            links = createCommentRequest.links.map { UploadLink.Builder(it) }.toMutableList()
        }

        /**
         * Each nested builder is built in list order, so mentions and links keep their sequence.
         */
        fun build(): CreateCommentRequest {
            return CreateCommentRequest(
                momentId = momentId,
                _targetCommentId = _targetCommentId,
                _content = _content?.build(),
                mentions = mentions.map { it.build() },
                links = links.map { it.build() }
            )
        }
    }

    fun newBuilder(): Builder = Builder(this)
}
