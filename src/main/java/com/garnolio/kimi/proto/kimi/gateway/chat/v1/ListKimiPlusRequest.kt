/*
 * Request with no serialized fields, because stub is @Transient and so never written or read;
 * Builder only copies stub so that a rebuilt request keeps data-class equality with its source.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
public data class ListKimiPlusRequest(
  @Transient
  private val stub: Int = 0,
) {
  public class Builder(
    message: ListKimiPlusRequest = ListKimiPlusRequest(),
  ) {
    public var stub: Int = message.stub

    public fun build(): ListKimiPlusRequest = ListKimiPlusRequest(
      stub = stub,
    )
  }

  public fun newBuilder(): Builder = Builder(this)
}
