/*
 * Wraps an optional SemanticMemory; hasMemory reports whether one was sent, while memory falls
 * back to a default instance.
 */
package com.garnolio.kimi.proto.kimi.memory.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class UpdateMemoryResponse(
  @SerialName("memory")
  val _memory: SemanticMemory? = null,
) {

  val hasMemory: Boolean
    get() = _memory != null

  val memory: SemanticMemory
    get() = _memory ?: SemanticMemory()

  fun newBuilder(): Builder = Builder(this)

  class Builder(response: UpdateMemoryResponse = UpdateMemoryResponse()) {

    // Nested builder lets callers edit the memory; a null one builds back to null.
    var _memory: SemanticMemory.Builder? = response._memory?.let { SemanticMemory.Builder(it) }

    fun build(): UpdateMemoryResponse = UpdateMemoryResponse(
      _memory?.build(),
    )
  }
}
