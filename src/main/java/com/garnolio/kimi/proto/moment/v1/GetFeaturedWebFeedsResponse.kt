/*
 * Holds the featured feeds as a serializable list that is empty when absent, with read-only
 * aliases for the list and its size. newBuilder() hands the data to a Builder that holds one
 * Feed.Builder per feed, and build() turns them back into a new response.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
public data class GetFeaturedWebFeedsResponse(
  @SerialName("feeds")
  public val feeds: List<Feed> = efficientListOf(),
) {
  public val feedsList: List<Feed>
    get() = feeds

  public val feedsCount: Int
    get() = feeds.size

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(
    response: GetFeaturedWebFeedsResponse = GetFeaturedWebFeedsResponse(),
  ) {
    // Each feed gets its own Feed.Builder; build() maps them in order, so the new list keeps this
    // list's length and order.
    public var feeds: MutableList<Feed.Builder> =
        response.feeds.map { Feed.Builder(it) }.toMutableList()

    public fun build(): GetFeaturedWebFeedsResponse = GetFeaturedWebFeedsResponse(
      feeds = feeds.map { it.build() },
    )
  }
}
