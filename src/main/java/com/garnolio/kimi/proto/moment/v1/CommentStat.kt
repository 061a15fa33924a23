/*
 * Holds a comment's like and reply counts, both defaulting to zero, with a Builder for
 * copy-and-modify edits.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class CommentStat(
    @SerialName("likeNum")
    val likeNum: Int = 0,
    @SerialName("replyNum")
    val replyNum: Int = 0,
) {
    fun newBuilder(): Builder = Builder(this)

    /**
     * Starts from the given stat's counts; build() returns a new stat without changing the source.
     */
    class Builder(
        stat: CommentStat = CommentStat()
    ) {
        var likeNum: Int = stat.likeNum
        var replyNum: Int = stat.replyNum

        fun build() = CommentStat(likeNum = likeNum, replyNum = replyNum)
    }
}
