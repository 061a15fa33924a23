/*
 * Serializable request naming a feed by type and id, either of which falls back to a default when
 * missing. newBuilder() copies both fields into a mutable Builder, and build() makes a new request
 * from them.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
public data class GetFeedRequest(
  @SerialName("feedType")
  public val feedType: FeedType = FeedType.forNumber(0),
  @SerialName("feedId")
  public val feedId: String = "",
) {
  public val feedTypeValue: Int
    get() = feedType.number

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(
    request: GetFeedRequest = GetFeedRequest(),
  ) {
    // These vars start from the source request, whose fields are vals, so editing them never
    // changes that request.
    public var feedType: FeedType = request.feedType

    public var feedId: String = request.feedId

    public fun build(): GetFeedRequest = GetFeedRequest(
      feedType = feedType,
      feedId = feedId,
    )
  }
}
