/*
 * Holds the viewer's like, dislike and mute flags for a comment as an immutable serializable
 * value, each flag defaulting to false. The nested Builder copies an instance's flags so callers
 * can change some of them and call build to get a new value.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param isLiked 是否点赞
 * @param isDisliked 是否踩
 * @param isMuted 是否禁言
 */
@Serializable
@Stable
data class CommentInteractionStatus(
    @SerialName("isLiked")
    val isLiked: Boolean = false,
    @SerialName("isDisliked")
    val isDisliked: Boolean = false,
    @SerialName("isMuted")
    val isMuted: Boolean = false,
) {

    fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument, the Builder starts from all-false defaults, so build gives an all-false
     * status until a flag is set.
     */
    class Builder(status: CommentInteractionStatus = CommentInteractionStatus()) {

        var isLiked: Boolean = status.isLiked

        var isDisliked: Boolean = status.isDisliked

        var isMuted: Boolean = status.isMuted

        fun build(): CommentInteractionStatus {
            return CommentInteractionStatus(
                isLiked = isLiked,
                isDisliked = isDisliked,
                isMuted = isMuted,
            )
        }
    }
}
