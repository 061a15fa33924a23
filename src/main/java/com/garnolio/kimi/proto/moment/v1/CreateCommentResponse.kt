/*
 * Holds an optional comment from a serialized reply; newBuilder() copies it into a mutable
 * Builder, and build() returns a new response.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class CreateCommentResponse(
    @SerialName("comment")
    val _comment: Comment? = null,
) {

    /**
     * Never null: an absent comment reads as a default Comment, so check hasComment.
     */
    val comment: Comment
        get() = _comment ?: Comment()

    val hasComment: Boolean
        get() = _comment != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(source: CreateCommentResponse = CreateCommentResponse()) {

        // Stays null when the source had no comment, so build() keeps it absent.
        var _comment: Comment.Builder? = source._comment?.let { Comment.Builder(it) }

        fun build(): CreateCommentResponse {
            return CreateCommentResponse(
                _comment = _comment?.build(),
            )
        }
    }
}
