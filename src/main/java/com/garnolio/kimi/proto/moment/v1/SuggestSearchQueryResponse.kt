/*
 * Serializable list of suggested search query items, with a Builder that wraps each item in its
 * own builder for editing and rebuilds them on build.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class SuggestSearchQueryResponse(
  @SerialName("suggestedQueries")
  val suggestedQueries: List<SuggestSearchQueryResponseItem> = efficientListOf(),
) {
  val suggestedQueriesList: List<SuggestSearchQueryResponseItem> get() = suggestedQueries
  val suggestedQueriesCount: Int get() = suggestedQueries.size

  class Builder(response: SuggestSearchQueryResponse = SuggestSearchQueryResponse()) {
    var suggestedQueries: MutableList<SuggestSearchQueryResponseItem.Builder> =
      response.suggestedQueries.map { SuggestSearchQueryResponseItem.Builder(it) }.toMutableList()

    fun build(): SuggestSearchQueryResponse = SuggestSearchQueryResponse(
      suggestedQueries = suggestedQueries.map { it.build() }
    )
  }

  /**
   * Seeds a Builder from this response; build then returns a new response.
   */
  fun newBuilder(): Builder = Builder(this)
}
