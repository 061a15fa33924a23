/*
 * Carries the serialized ID of the comment to delete, which defaults to empty. Its Builder copies
 * that ID, lets it be edited, and builds a new request.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 删除评论请求
 */

@Stable
@Serializable
data class DeleteCommentRequest(
    /**
     * 评论 ID
     */

    @SerialName("commentId")
    val commentId: String = "",
) {
    fun newBuilder() = Builder(this)

    class Builder(
        request: DeleteCommentRequest = DeleteCommentRequest(),
    ) {
        var commentId: String = request.commentId
        fun build() = DeleteCommentRequest(
            commentId = commentId,
        )
    }
}
