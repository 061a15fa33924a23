/*
 * Response holding an optional web display config under the wire name webDisplayConfig. Reads fall
 * back to a default config, while a presence flag tells absent from default.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class GetWebConfigResponse(
  @SerialName("webDisplayConfig")
  public val _webDisplayConfig: WebDisplayConfig? = null,
) {
  /**
   * Builds a new default each time the field is absent, so edits to it are not kept.
   */
  public val webDisplayConfig: WebDisplayConfig
    get() = _webDisplayConfig ?: WebDisplayConfig()

  public val hasWebDisplayConfig: Boolean
    get() = _webDisplayConfig != null

  public fun newBuilder(): Builder = Builder(response = this)

  public class Builder(response: GetWebConfigResponse = GetWebConfigResponse()) {
    public var _webDisplayConfig: WebDisplayConfig.Builder? =
        response._webDisplayConfig?.let { WebDisplayConfig.Builder(it) }

    // A null nested builder leaves the field absent, so hasWebDisplayConfig stays false after a
    // round trip.
    public fun build(): GetWebConfigResponse = GetWebConfigResponse(_webDisplayConfig?.build())
  }
}
