/*
 * Serializable request carrying a single case id that defaults to empty; edits go through a
 * Builder seeded by newBuilder.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ChatFromCaseRequest(
  val caseId: String = "",
) {
  @Suppress("DEPRECATION")
  fun newBuilder(): ChatFromCaseRequest.Builder = ChatFromCaseRequest.Builder(this)

  class Builder(
    request: ChatFromCaseRequest = ChatFromCaseRequest(),
  ) {
    var caseId: String = request.caseId

    // Returns a new request, so the instance the builder was seeded from is left unchanged.
    fun build(): ChatFromCaseRequest {
      return ChatFromCaseRequest(caseId)
    }
  }
}
