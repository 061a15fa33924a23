/*
 * Carries the id of the memory to delete, serialized as memoryId; newBuilder copies it into a
 * mutable Builder that build() turns back into a request.
 */
package com.garnolio.kimi.proto.kimi.memory.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class DeleteMemoryRequest(
  @SerialName("memoryId")
  val memoryId: String = "",
) {
  fun newBuilder(): Builder = Builder(this)

  class Builder(
    request: DeleteMemoryRequest = DeleteMemoryRequest(),
  ) {

    // A Builder made with no argument starts from an empty id.
    var memoryId: String = request.memoryId

    fun build(): DeleteMemoryRequest = DeleteMemoryRequest(
      memoryId = memoryId
    )
  }
}
