/*
 * Carries the AskKimiQuestion list for a moment. The Builder turns each question into an
 * AskKimiQuestion.Builder so entries can be edited, and build() turns them back into a new
 * response.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListMomentAskKimiQuestionsResponse(
  val askKimiQuestions: List<AskKimiQuestion> = efficientListOf(),
) {
  val askKimiQuestionsList: List<AskKimiQuestion>
    get() = askKimiQuestions

  /**
   * Computed on each read from askKimiQuestions, so it matches the list; an empty response gives
   * 0.
   */
  val askKimiQuestionsCount: Int
    get() = askKimiQuestions.size

  fun newBuilder(): Builder {
    return Builder(this)
  }

  class Builder(response: ListMomentAskKimiQuestionsResponse = ListMomentAskKimiQuestionsResponse()) {
    /**
     * The list holds builders, not messages; build() maps each back with it.build(), keeping the
     * same order.
     */
    var askKimiQuestions: MutableList<AskKimiQuestion.Builder> = response.askKimiQuestions.map { AskKimiQuestion.Builder(it) }.toMutableList()

    fun build(): ListMomentAskKimiQuestionsResponse = ListMomentAskKimiQuestionsResponse(
    askKimiQuestions = askKimiQuestions.map { it.build() },
    )
  }
}
