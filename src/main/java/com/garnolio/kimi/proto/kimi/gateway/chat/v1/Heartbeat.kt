/*
 * Carries no serialized data: stub is marked @Transient, so encoding skips it and decoding gives
 * it the default of 0.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Stable
@Serializable
data class Heartbeat(
  @Transient
  private val stub: Int = 0,
) {
  fun newBuilder(): Builder = Builder(this)

  class Builder(heartbeat: Heartbeat = Heartbeat()) {
    var stub: Int = heartbeat.stub


    fun build(): Heartbeat = Heartbeat(
      stub = stub,
    )
  }
}
