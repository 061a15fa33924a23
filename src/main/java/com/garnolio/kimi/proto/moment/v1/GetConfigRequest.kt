/*
 * Carries no serialized fields: stub is transient, so encoding skips it and decoding leaves it at
 * 0, while the Builder just copies stub in and back out.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
public data class GetConfigRequest(
    @Transient
    private val stub: Int = 0,
) {
  public fun newBuilder(): GetConfigRequest.Builder = Builder(this)

  public class Builder(request: GetConfigRequest = GetConfigRequest()) {
    public var stub: Int = request.stub

    public fun build(): GetConfigRequest = GetConfigRequest(
        stub = this.stub
    )
  }
}
