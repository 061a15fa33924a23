/*
 * Serializable reply that carries no fields on the wire; newBuilder copies an instance into a
 * mutable Builder, and build makes a new one from it.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Stable
@Serializable
public data class VoteMomentResponse(
  @Transient
  private val stub: Int = 0,
) {
  public fun newBuilder(): Builder = Builder(this)

  public class Builder(
    response: VoteMomentResponse = VoteMomentResponse(),
  ) {
    public var stub: Int = response.stub

    public fun build(): VoteMomentResponse = VoteMomentResponse(
      stub = stub
    )
  }
}
