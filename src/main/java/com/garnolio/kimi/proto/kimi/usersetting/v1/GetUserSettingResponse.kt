/*
 * A response holding an optional UserSetting under the serialized name userSetting; Builder wraps
 * it in a nested builder for editing, and build converts it back.
 */
package com.garnolio.kimi.proto.kimi.usersetting.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class GetUserSettingResponse(
  @SerialName("userSetting")
  public val `_userSetting`: UserSetting? = null,
) {
  /**
   * Never null: an absent setting yields a fresh default, so check hasUserSetting to tell a
   * missing setting from a default one.
   */
  public val userSetting: UserSetting
    get() = _userSetting ?: UserSetting()

  public val hasUserSetting: Boolean
    get() = _userSetting != null

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(response: GetUserSettingResponse = GetUserSettingResponse()) {
    public var `_userSetting`: UserSetting.Builder? = response._userSetting?.let {
      UserSetting.Builder(it)
    }

    public fun build(): GetUserSettingResponse = GetUserSettingResponse(
      `_userSetting`?.build()
    )
  }
}
