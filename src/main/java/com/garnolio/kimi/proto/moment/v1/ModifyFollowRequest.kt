/*
 * Carries a serializable follow-change request: a user id and a follow action, each falling back
 * to its default when missing from input. newBuilder copies both into a mutable Builder, and
 * build() returns a new request.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ModifyFollowRequest(
    @SerialName("userId") val userId: String = "",
    @SerialName("action") val action: FollowAction = FollowAction.forNumber(0),
) {
    /**
     * Recomputed from action's number on each read, so it always matches action.
     */
    val actionValue: Int
        get() = action.number

    fun newBuilder(): Builder = Builder(this)

    class Builder(request: ModifyFollowRequest = ModifyFollowRequest()) {
        var userId: String = request.userId
        var action: FollowAction = request.action

        fun build(): ModifyFollowRequest =
            ModifyFollowRequest(
                userId = userId,
                action = action,
            )
    }
}
