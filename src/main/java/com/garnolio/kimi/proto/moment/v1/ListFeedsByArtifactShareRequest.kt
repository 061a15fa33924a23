/*
 * Holds a serializable request for listing feeds tied to an artifact share, with paging fields.
 * The page token is stored nullable so an absent token stays distinct from an empty one, and the
 * Builder copies a request's fields for editing into a new instance.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class ListFeedsByArtifactShareRequest(
  @SerialName("artifactShareId") val artifactShareId: String = "",
  @SerialName("artifactShareTitle") val artifactShareTitle: String = "",
  @SerialName("pageSize") val pageSize: Int = 0,
  @SerialName("pageToken") val _pageToken: String? = null,
) {
  /**
   * Falls back to an empty string when unset, so check hasPageToken to tell absent from empty.
   */
  val pageToken: String get() = _pageToken ?: ""

  val hasPageToken: Boolean get() = _pageToken != null

  class Builder(
    request: ListFeedsByArtifactShareRequest = ListFeedsByArtifactShareRequest(),
  ) {
    var artifactShareId: String = request.artifactShareId
    var artifactShareTitle: String = request.artifactShareTitle
    var pageSize: Int = request.pageSize
    /**
     * Keeps the raw nullable token so the absent state survives a rebuild.
     */
    var _pageToken: String? = request._pageToken
    fun build(): ListFeedsByArtifactShareRequest = ListFeedsByArtifactShareRequest(
      artifactShareId = artifactShareId,
      artifactShareTitle = artifactShareTitle,
      pageSize = pageSize,
      _pageToken = _pageToken,
    )
  }

  /**
   * Seeds the builder with this request's values; building never alters this instance.
   */
  fun newBuilder(): Builder = Builder(this)
}
