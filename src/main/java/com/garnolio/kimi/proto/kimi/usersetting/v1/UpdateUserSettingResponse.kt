/*
 * Wraps an optional UserSetting read from the JSON key userSetting. newBuilder copies it into a
 * mutable nested UserSetting.Builder, and build turns it back into a message, keeping an absent
 * setting as null.
 */
package com.garnolio.kimi.proto.kimi.usersetting.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
/**
 * Response of `UpdateUserSetting`.
 */
data class UpdateUserSettingResponse(
  @SerialName("userSetting")
  val _userSetting: UserSetting? = null,
) {
  /**
   * Never null: an absent setting reads as a default UserSetting, so use hasUserSetting to tell
   * the two apart.
   */
  val userSetting: UserSetting
    get() = _userSetting ?: UserSetting()

  val hasUserSetting: Boolean
    get() = _userSetting != null

  fun newBuilder(): Builder = Builder(this)

  class Builder(
    message: UpdateUserSettingResponse = UpdateUserSettingResponse(),
  ) {
    var _userSetting: UserSetting.Builder? = message._userSetting?.let { UserSetting.Builder(it) }

    fun build(): UpdateUserSettingResponse = UpdateUserSettingResponse(
        _userSetting = _userSetting?.build(),
    )
  }
}
