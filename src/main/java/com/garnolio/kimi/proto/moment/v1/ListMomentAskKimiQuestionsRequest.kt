/*
 * Holds a moment id and a limit for a question listing; newBuilder starts a mutable Builder from
 * the current values, and build() returns a new immutable request.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListMomentAskKimiQuestionsRequest(
  val momentId: String = "",
  val limit: Int = 0,
) {
  fun newBuilder(): Builder {
    return Builder(this)
  }

  /**
   * With no argument, the Builder starts from a request built with the data class defaults.
   */
  class Builder(request: ListMomentAskKimiQuestionsRequest = ListMomentAskKimiQuestionsRequest()) {
    var momentId: String = request.momentId
    var limit: Int = request.limit

    fun build(): ListMomentAskKimiQuestionsRequest = ListMomentAskKimiQuestionsRequest(
    momentId = momentId,
    limit = limit,
    )
  }
}
