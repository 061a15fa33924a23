/*
 * Models one page of similar moment cards with an optional next-page token, plus a Builder that
 * copies the response into editable per-card builders and rebuilds it.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.moment.type.v1.MomentCard
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class ListSimilarMomentsResponse(
  @SerialName("nextPageToken")
  public val _nextPageToken: String? = null,
  @SerialName("items")
  public val items: List<MomentCard> = efficientListOf(),
) {
  /**
   * An absent token reads as an empty string, so use hasNextPageToken to tell absent from empty.
   */
  public val nextPageToken: String
    get() = _nextPageToken ?: ""

  public val hasNextPageToken: Boolean
    get() = _nextPageToken != null

  public val itemsList: List<MomentCard>
    get() = items

  public val itemsCount: Int
    get() = items.size

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(
    source: ListSimilarMomentsResponse = ListSimilarMomentsResponse(),
  ) {
    public var _nextPageToken: String? = source._nextPageToken

    // Each card gets its own builder, and build() rebuilds every one in list order.
    public var items: List<MomentCard.Builder> = source.items.map {
        MomentCard.Builder(it) }.toMutableList()

    public fun build(): ListSimilarMomentsResponse = ListSimilarMomentsResponse(_nextPageToken =
        this._nextPageToken, items = this.items.map { it.build() })
  }
}
