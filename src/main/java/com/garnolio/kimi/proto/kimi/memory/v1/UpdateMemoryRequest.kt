/*
 * Carries a memory id and replacement content, serialized under fixed names, with empty strings
 * when unset.
 */
package com.garnolio.kimi.proto.kimi.memory.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class UpdateMemoryRequest(
  @SerialName("memoryId")
  val memoryId: String = "",
  @SerialName("content")
  val content: String = "",
) {

  fun newBuilder(): Builder = Builder(this)

  /**
   * Starts from a copy of a request's fields; build returns a new immutable request.
   */
  class Builder(request: UpdateMemoryRequest = UpdateMemoryRequest()) {

    var memoryId: String = request.memoryId

    var content: String = request.content

    fun build(): UpdateMemoryRequest = UpdateMemoryRequest(
      memoryId,
      content,
    )
  }
}
