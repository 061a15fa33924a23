/*
 * Holds a request for a page of a moment's comments: the moment id, paging values and two optional
 * comment ids whose nullable backing fields keep "unset" apart from an empty string. Callers copy
 * it with newBuilder, change Builder fields, then call build to get a new instance.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListCommentsRequest(
  val momentId: String = "",
  val pageSize: Int = 0,
  val pageToken: String = "",
  @SerialName(value = "rootCommentId") val _rootCommentId: String? = null,
  @SerialName(value = "pinnedCommentId") val _pinnedCommentId: String? = null,
) {
  /**
   * Reads "" when unset, so hasRootCommentId is the only way to tell a missing id from an empty
   * one.
   */
  val rootCommentId: String
    get() = _rootCommentId ?: ""

  val hasRootCommentId: Boolean
    get() = _rootCommentId != null

  val pinnedCommentId: String
    get() = _pinnedCommentId ?: ""

  val hasPinnedCommentId: Boolean
    get() = _pinnedCommentId != null

  fun newBuilder(): Builder = Builder(this)

  /**
   * Seeds every field from the given request.
   */
  class Builder internal constructor(from: ListCommentsRequest = ListCommentsRequest()) {
    var momentId: String = from.momentId

    var pageSize: Int = from.pageSize

    var pageToken: String = from.pageToken

    var _rootCommentId: String? = from._rootCommentId

    var _pinnedCommentId: String? = from._pinnedCommentId

    // Passes the nullable ids through unchanged, so an unset id stays null.
    fun build(): ListCommentsRequest = ListCommentsRequest(
        momentId = momentId,
        pageSize = pageSize,
        pageToken = pageToken,
        _rootCommentId = _rootCommentId,
        _pinnedCommentId = _pinnedCommentId,
      )
  }
}
