/*
 * Models a serializable config response whose config field may be absent: config substitutes a
 * default, while hasConfig reports whether one was actually sent. newBuilder copies the response
 * into a mutable Builder, and build() turns that back into an immutable response.
 */
package com.garnolio.kimi.proto.kimi.gateway.config.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.config.v1.Config
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class GetConfigResponse(
  @SerialName("config")
  val _config: Config? = null,
  @SerialName("syncToken")
  val syncToken: String = "",
) {
  // Falls back to a default Config when none was sent
  val config: Config
    get() = _config ?: Config()
  val hasConfig: Boolean get() = _config != null
  fun newBuilder() = Builder(this)

  class Builder(response: GetConfigResponse = GetConfigResponse()) {
    // A missing config stays null here, so build() keeps hasConfig false.
    var _config: Config.Builder? = response._config?.let { v -> Config.Builder(v) }
    var syncToken: String = response.syncToken

    fun build() = GetConfigResponse(
      _config = _config?.build(),
      syncToken = syncToken,
    )
  }
}
