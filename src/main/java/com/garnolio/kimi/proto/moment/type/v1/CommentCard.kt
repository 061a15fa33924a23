/*
 * Holds one comment as an immutable serializable value whose author may be absent and whose lists
 * default to empty. The nested Builder copies a card into mutable fields, wrapping the author and
 * each list element in its own builder, and build() assembles a new card from them.
 */
package com.garnolio.kimi.proto.moment.type.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.moment.v1.MentionedUser
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class CommentCard(
    val id: String = "",
    val content: String = "",
    @SerialName("author")
    val _author: UserMiniInfo? = null,
    val likeNum: Int = 0,
    val isLiked: Boolean = false,
    val mentions: List<MentionedUser> = efficientListOf(),
    val links: List<Link> = efficientListOf()
) {
    /**
     * Never returns null: a missing author yields a default UserMiniInfo, so callers use hasAuthor
     * to tell an absent author from an empty one.
     */
    val author: UserMiniInfo get() = _author ?: UserMiniInfo()
    val hasAuthor: Boolean get() = _author != null

    val mentionsList: List<MentionedUser> get() = mentions
    val mentionsCount: Int get() = mentions.size

    val linksList: List<Link> get() = links
    val linksCount: Int get() = links.size

    fun newBuilder(): Builder = Builder(this)

    class Builder(card: CommentCard = CommentCard()) {
        var id: String = card.id
        var content: String = card.content
        // Stays null when the card has no author, so build() keeps the author absent instead of
        // creating a default one.
        var _author: UserMiniInfo.Builder? = card._author?.let { UserMiniInfo.Builder(it) }
        var likeNum: Int = card.likeNum
        var isLiked: Boolean = card.isLiked
        var mentions: List<MentionedUser.Builder> = card.mentions.map { MentionedUser.Builder(it) }.toMutableList()
        var links: List<Link.Builder> = card.links.map { Link.Builder(it) }.toMutableList()

        // Each element builder is built in list order, so the new card keeps the order of mentions
        // and links.
        fun build(): CommentCard = CommentCard(
            id = id,
            content = content,
            _author = _author?.build(),
            likeNum = likeNum,
            isLiked = isLiked,
            mentions = mentions.map { it.build() },
            links = links.map { it.build() }
        )
    }
}
