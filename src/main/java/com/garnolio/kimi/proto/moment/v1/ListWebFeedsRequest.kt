/*
 * Holds a serializable request with an optional category, a page size and an optional page token.
 * Nullable backing fields record whether each string was set, getters fall back to empty, and
 * Builder edits a copy.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListWebFeedsRequest(
  @SerialName("category")
  val _category: String? = null,
  @SerialName("pageSize")
  val pageSize: Int = 0,
  @SerialName("pageToken")
  val _pageToken: String? = null,
) {
  /**
   * Falls back to empty when unset, so use hasCategory to tell unset apart from an explicit empty
   * value.
   */
  val category: String
    get() = _category ?: ""

  val hasCategory: Boolean
    get() = _category != null

  val pageToken: String
    get() = _pageToken ?: ""

  val hasPageToken: Boolean
    get() = _pageToken != null

  fun newBuilder(): Builder = Builder(this)

  class Builder(
    request: ListWebFeedsRequest = ListWebFeedsRequest()
  ) {
    var _category: String? = request._category

    var pageSize: Int = request.pageSize

    var _pageToken: String? = request._pageToken

    // Makes a new request from the builder's current fields and leaves the source request
    // unchanged.
    fun build(): ListWebFeedsRequest {
      return ListWebFeedsRequest(
        _category,
        pageSize,
        _pageToken
      )
    }
  }
}
