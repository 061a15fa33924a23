/*
 * Empty request message: its only property is transient, so it is skipped when encoding and falls
 * back to its default of 0 when decoding.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
public data class GetWebConfigRequest(
  @Transient
  private val stub: Int = 0,
) {
  public fun newBuilder(): Builder = Builder(this)

  public class Builder(request: GetWebConfigRequest = GetWebConfigRequest()) {
    public var stub: Int = request.stub

    public fun build(): GetWebConfigRequest = GetWebConfigRequest(stub)
  }
}
