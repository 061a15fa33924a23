/*
 * Wraps a user setting and an update mask in nullable fields so an absent value stays distinct
 * from a default one. Getters substitute defaults and the has-flags report presence, while the
 * Builder edits the setting through a nested builder.
 */
package com.garnolio.kimi.proto.kimi.usersetting.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class UpdateUserSettingRequest(
    @SerialName("userSetting")
    val _userSetting: UserSetting? = null,
    @SerialName("updateMask")
    val _updateMask: String? = null,
) {
    /**
     * Returns a default UserSetting when absent, and hasUserSetting tells that case apart from one
     * actually sent.
     */
    public val userSetting: UserSetting
        get() = _userSetting ?: UserSetting()

    public val hasUserSetting: Boolean
        get() = _userSetting != null

    public val updateMask: String
        get() = _updateMask ?: ""

    public val hasUpdateMask: Boolean
        get() = _updateMask != null

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(request: UpdateUserSettingRequest = UpdateUserSettingRequest()) {
        // A null setting stays null through build rather than becoming a default.
        public var _userSetting: UserSetting.Builder? = request._userSetting?.let { UserSetting.Builder(it) }

        public var _updateMask: String? = request._updateMask

        public fun build(): UpdateUserSettingRequest = UpdateUserSettingRequest(
            _userSetting = _userSetting?.build(),
            _updateMask = _updateMask,
        )
    }
}
