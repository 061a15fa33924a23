/*
 * Holds a serializable user id and follow status, with a Builder that copies an existing
 * response's fields so callers can change them and build a new response.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 修改订阅的回应
@Stable
@Serializable
data class ModifyFollowResponse(
    @SerialName("userId")
    val userId: String = "",
    @SerialName("followStatus")
    val followStatus: FollowStatus = FollowStatus.forNumber(0),
) {
    val followStatusValue: Int get() = followStatus.number

    fun newBuilder() = Builder(this)
    /**
     * With no argument, the Builder starts from the defaults: an empty userId and the status from
     * forNumber(0).
     */
    class Builder(response: ModifyFollowResponse = ModifyFollowResponse()) {
        var userId: String = response.userId
        var followStatus: FollowStatus = response.followStatus

        // Returns a new instance, so the response the Builder started from stays unchanged.
        fun build(): ModifyFollowResponse = ModifyFollowResponse(
            userId = userId,
            followStatus = followStatus,
        )
    }
}
