/*
 * A serializable request with no serialized fields; Builder copies its transient stub and rebuilds
 * an equal request.
 */
package com.garnolio.kimi.proto.kimi.usersetting.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
public data class GetUserSettingRequest(
  @Transient @Suppress("UNUSED") private val stub: Int = 0,
) {
  @Suppress("UNUSED")
  public fun newBuilder(): Builder = Builder(this)

  /**
   * With no argument, it starts from a default request, so stub begins at zero.
   */
  public class Builder(request: GetUserSettingRequest = GetUserSettingRequest()) {
    @Suppress("UNUSED")
    public var stub: Int = request.stub

    @Suppress("UNUSED")
    public fun build(): GetUserSettingRequest = GetUserSettingRequest(stub)
  }
}
