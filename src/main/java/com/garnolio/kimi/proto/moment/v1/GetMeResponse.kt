/*
 * A serializable response message holds three optional sub-messages. The nullable backing fields
 * record whether each was present. The public getters return a default-constructed value when a
 * field is missing, and the has-flags report presence. Builder turns each present sub-message into
 * its own builder, so edits go through nested builders.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetMeResponse(
  @SerialName("userBase")
  val _userBase: UserBase? = null,
  @SerialName("userStat")
  val _userStat: UserStat? = null,
  @SerialName("userInfo")
  val _userInfo: UserInfo? = null,
) {
  /**
   * A new UserBase() is returned when absent, so check hasUserBase to tell absent from default.
   */
  val userBase: UserBase
    get() = _userBase ?: UserBase()

  val hasUserBase: Boolean
    get() = _userBase != null

  val userStat: UserStat
    get() = _userStat ?: UserStat()

  val hasUserStat: Boolean
    get() = _userStat != null

  val userInfo: UserInfo
    get() = _userInfo ?: UserInfo()

  val hasUserInfo: Boolean
    get() = _userInfo != null

  fun newBuilder(): Builder = Builder(this)

  class Builder(response: GetMeResponse = GetMeResponse()) {
    // An absent sub-message stays null here, so build() leaves it absent rather than writing an
    // empty one.
    var _userBase: UserBase.Builder? = response._userBase?.let { UserBase.Builder(it) }

    var _userStat: UserStat.Builder? = response._userStat?.let { UserStat.Builder(it) }

    var _userInfo: UserInfo.Builder? = response._userInfo?.let { UserInfo.Builder(it) }

    fun build(): GetMeResponse = GetMeResponse(
      _userBase = _userBase?.build(),
      _userStat = _userStat?.build(),
      _userInfo = _userInfo?.build(),
    )
  }
}
