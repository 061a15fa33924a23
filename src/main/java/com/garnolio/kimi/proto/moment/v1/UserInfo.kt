/*
 * Holds a serializable user record whose three nested parts may be absent; getters substitute a
 * default instance while has-flags report real presence. Builder turns the record into mutable
 * child builders, and build() reassembles it, keeping absent parts absent.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class UserInfo(
    @SerialName("userBase")
    val _userBase: UserBase? = null,
    @SerialName("userStat")
    val _userStat: UserStat? = null,
    @SerialName("interactionStatus")
    val _interactionStatus: UserRelationStatus? = null,
    @SerialName("isDeleted")
    val isDeleted: Boolean = false,
) {
    /**
     * Never null: an absent part reads as a fresh UserBase(), so check hasUserBase to tell a
     * missing part from a default one.
     */
    val userBase: UserBase
        get() = _userBase ?: UserBase()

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

    class Builder(
        info: UserInfo = UserInfo()
    ) {
        var _userBase: UserBase.Builder? = info._userBase?.let { UserBase.Builder(it) }
        var _userStat: UserStat.Builder? = info._userStat?.let { UserStat.Builder(it) }
        var _interactionStatus: UserRelationStatus.Builder? =
            info._interactionStatus?.let { UserRelationStatus.Builder(it) }
        var isDeleted: Boolean = info.isDeleted

        /**
         * Arguments are positional, so their order must match the constructor's parameter order.
         */
        fun build() = UserInfo(
            _userBase?.build(),
            _userStat?.build(),
            _interactionStatus?.build(),
            isDeleted
        )
    }

    fun newBuilder() = Builder(this)
}
