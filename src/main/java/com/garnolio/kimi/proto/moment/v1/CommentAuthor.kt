/*
 * Serializable comment author with an optional avatar; newBuilder copies it into a mutable Builder
 * that nests an avatar builder when one is set, and build() returns an immutable copy.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class CommentAuthor(
    @SerialName("userId") val userId: String = "",
    @SerialName("name") val name: String = "",
    @SerialName("avatarImage") val _avatarImage: AvatarImage? = null
) {
    /**
     * Never null: falls back to a default AvatarImage, so use hasAvatarImage to detect absence.
     */
    val avatarImage: AvatarImage
        get() = _avatarImage ?: AvatarImage()

    val hasAvatarImage: Boolean
        get() = _avatarImage != null

    fun newBuilder() = Builder(this)

    class Builder(author: CommentAuthor = CommentAuthor()) {
        var userId: String = author.userId
        var name: String = author.name
        var _avatarImage: AvatarImage.Builder? = author._avatarImage?.let { AvatarImage.Builder(it) }

        fun build() = CommentAuthor(userId, name, _avatarImage?.build())
    }
}
