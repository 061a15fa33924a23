/*
 * Carries an optional SemanticMemory under the JSON key memory; the memory getter returns a
 * default instance when absent, so only hasMemory tells absence apart.
 */
package com.garnolio.kimi.proto.kimi.memory.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class CreateMemoryResponse(
  @SerialName("memory")
  val _memory: SemanticMemory? = null,
) {
  val memory: SemanticMemory
    get() = _memory ?: SemanticMemory()

  val hasMemory: Boolean
    get() = _memory != null

  fun newBuilder(): Builder = Builder(this)

  class Builder(
    response: CreateMemoryResponse = CreateMemoryResponse(),
  ) {

    // A null memory stays null through build(), so an absent memory remains absent rather than
    // becoming a default one.
    var _memory: SemanticMemory.Builder? = response._memory?.let { SemanticMemory.Builder(it) }

    fun build(): CreateMemoryResponse = CreateMemoryResponse(
      _memory = _memory?.build()
    )
  }
}
