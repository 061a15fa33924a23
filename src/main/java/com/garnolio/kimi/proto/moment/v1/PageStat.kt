/*
 * Holds comment and like counts for a page, with a mutable Builder that copies an existing stat,
 * lets the counts be changed and makes a new PageStat on build.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class PageStat(
    @SerialName("commentNum")
    val commentNum: Int = 0,
    @SerialName("likeNum")
    val likeNum: Int = 0,
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(stat: PageStat = PageStat()) {
        var commentNum: Int = stat.commentNum

        var likeNum: Int = stat.likeNum

        fun build() = PageStat(commentNum, likeNum)
    }
}
