/*
 * A request value that serializes with no fields, because its single property is transient and
 * defaults to zero.
 */
package com.garnolio.kimi.proto.kimi.gateway.config.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class GetAvailableModelsRequest(
  @Transient
  private val stub: Int = 0,
) {
  /**
   * With no argument, the builder starts from a default instance, so stub begins at zero.
   */
  class Builder(message: GetAvailableModelsRequest = GetAvailableModelsRequest()) {
    var stub: Int = message.stub

    fun build(): GetAvailableModelsRequest = GetAvailableModelsRequest(stub)
  }

  /**
   * Any change made through the builder produces a new instance and leaves this one untouched.
   */
  fun newBuilder(): Builder = Builder(this)

}
