/*
 * Holds a suggested search query with its highlights as an immutable serializable value, where
 * defaults let absent fields decode. Changes go through newBuilder, which copies the fields into a
 * mutable Builder, and build turns them back into a new instance. highlightsList and
 * highlightsCount both read the same highlights list.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class SuggestSearchQueryResponseItem(
  @SerialName("suggestedQuery")
  val suggestedQuery: String = "",
  @SerialName("highlights")
  val highlights: List<SearchResponseItemHighlight> = efficientListOf(),
) {
  val highlightsList: List<SearchResponseItemHighlight> get() = highlights

  val highlightsCount: Int get() = highlights.size

  fun newBuilder(): Builder = Builder(this)

  class Builder(
    message: SuggestSearchQueryResponseItem = SuggestSearchQueryResponseItem(),
  ) {
    var suggestedQuery: String = message.suggestedQuery

    // Each highlight gets its own builder, so nested highlights can be edited before build calls
    // build on every one of them.
    var highlights: List<SearchResponseItemHighlight.Builder> =
      message.highlights.map { SearchResponseItemHighlight.Builder(it) }.toMutableList()

    fun build(): SuggestSearchQueryResponseItem = SuggestSearchQueryResponseItem(
      suggestedQuery = suggestedQuery,
      highlights = highlights.map { it.build() },
    )
  }
}
