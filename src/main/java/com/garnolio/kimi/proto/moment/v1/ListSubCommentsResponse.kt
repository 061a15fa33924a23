/*
 * Holds one page of sub-comments and an optional next-page token; Builder turns each Comment into
 * an editable Comment.Builder, and build() converts them back.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListSubCommentsResponse(
    @SerialName("nextPageToken")
    val _nextPageToken: String? = null,
    @SerialName("subComments")
    public val subComments: List<Comment> = efficientListOf()
) {
  /**
   * A null token is read as an empty string, so use hasNextPageToken to tell absent from empty.
   */
  public val nextPageToken: String
    get() = _nextPageToken ?: ""

  /**
   * True even for an empty-string token; only null counts as absent.
   */
  public val hasNextPageToken: Boolean
    get() = _nextPageToken != null

  public val subCommentsList: List<Comment>
    get() = subComments

  public val subCommentsCount: Int
    get() = subComments.size

  public class Builder(response: ListSubCommentsResponse = ListSubCommentsResponse()) {
    public var _nextPageToken: String? = response._nextPageToken

    public var subComments: List<Comment.Builder> = response.subComments.map {
        Comment.Builder(it) }.toMutableList()

    public fun build(): ListSubCommentsResponse {
      return ListSubCommentsResponse(
          _nextPageToken = _nextPageToken,
          subComments = subComments.map { it.build() }
      )
    }
  }

  /**
   * Seeds a Builder with this response's token and comments.
   */
  public fun newBuilder(): Builder = Builder(response = this)
}
