/*
 * Holds a user profile reply that kotlinx.serialization reads and writes under the JSON names
 * given in SerialName, with four optional parts. Each getter returns a default instance when its
 * part is absent, and the matching has flag tells absence apart from an empty part. Builder copies
 * each present part into its own builder for editing, and build() turns them back into a new
 * response.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetUserProfileResponse(
  @SerialName("userBase") val _userBase: UserBase? = null,
  @SerialName("userStat") val _userStat: UserStat? = null,
  @SerialName("interactionStatus") val _interactionStatus: UserRelationStatus? = null,
  @SerialName("userInfo") val _userInfo: UserInfo? = null,
) {
  /**
   * A missing userBase yields a fresh UserBase() each call, so callers never see null.
   */
  val userBase: UserBase
    get() = _userBase ?: UserBase()

  /**
   * True whenever userBase is non-null, even if its contents are all defaults.
   */
  val hasUserBase: Boolean
    get() = _userBase != null

  val userStat: UserStat
    get() = _userStat ?: UserStat()

  val hasUserStat: Boolean
    get() = _userStat != null

  val interactionStatus: UserRelationStatus
    get() = _interactionStatus ?: UserRelationStatus()

  val hasInteractionStatus: Boolean
    get() = _interactionStatus != null

  val userInfo: UserInfo
    get() = _userInfo ?: UserInfo()

  val hasUserInfo: Boolean
    get() = _userInfo != null

  fun newBuilder(): Builder = Builder(this)

  class Builder(message: GetUserProfileResponse = GetUserProfileResponse()) {
    // An absent part stays null here, so build() keeps it absent instead of creating an empty one.
    var _userBase: UserBase.Builder? = message._userBase?.let { UserBase.Builder(it) }

    var _userStat: UserStat.Builder? = message._userStat?.let { UserStat.Builder(it) }

    var _interactionStatus: UserRelationStatus.Builder? = message._interactionStatus?.let { UserRelationStatus.Builder(it) }

    var _userInfo: UserInfo.Builder? = message._userInfo?.let { UserInfo.Builder(it) }

    // A part that was never set stays null, so its has flag on the result is false.
    fun build(): GetUserProfileResponse = GetUserProfileResponse(
      _userBase = _userBase?.build(),
      _userStat = _userStat?.build(),
      _interactionStatus = _interactionStatus?.build(),
      _userInfo = _userInfo?.build(),
    )
  }
}
