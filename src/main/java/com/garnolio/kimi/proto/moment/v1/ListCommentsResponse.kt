/*
 * Holds one page of comments, serializable and marked Compose-stable. Optional page stats and
 * pinned comment id are stored as nullable fields under their wire names, with getters that fill
 * in defaults and has-flags that tell absence apart from a default value. Builder turns a response
 * into mutable fields, wrapping nested page stats and comments in their own builders, and build()
 * assembles a new response from them.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class ListCommentsResponse(
  /**
   * 下一页的token
   */
  val nextPageToken: String = "",
  @SerialName("pageStat")
  val _pageStat: PageStat? = null,
  /**
   * 是否为最后一页
   */
  val isLastPage: Boolean = false,
  @SerialName("pinnedCommentId")
  val _pinnedCommentId: String? = null,
  /**
   * 评论列表
   */
  val comments: List<Comment> = efficientListOf(),
) {
  /**
   * When stats are absent this returns a fresh PageStat(), so only hasPageStat shows whether they
   * were actually set.
   */
  val pageStat: PageStat get() = _pageStat ?: PageStat()
  val hasPageStat: Boolean get() = _pageStat != null
  val pinnedCommentId: String get() = _pinnedCommentId ?: ""
  val hasPinnedCommentId: Boolean get() = _pinnedCommentId != null
  val commentsList: List<Comment> get() = comments
  val commentsCount: Int get() = comments.size

  fun newBuilder(): Builder = Builder(this)

  class Builder(response: ListCommentsResponse = ListCommentsResponse()) {
    var nextPageToken: String = response.nextPageToken

    var _pageStat: PageStat.Builder? = response._pageStat?.let { PageStat.Builder(it) }

    var isLastPage: Boolean = response.isLastPage

    var _pinnedCommentId: String? = response._pinnedCommentId

    // Each comment gets its own Comment.Builder, and build() maps them back, so edits to those
    // builders show up in the next built response.
    var comments: List<Comment.Builder> = response.comments.map { Comment.Builder(it) }.toMutableList()

    fun build(): ListCommentsResponse = ListCommentsResponse(
      nextPageToken = nextPageToken,
      _pageStat = _pageStat?.build(),
      isLastPage = isLastPage,
      _pinnedCommentId = _pinnedCommentId,
      comments = comments.map { it.build() },
    )
  }
}
