/*
 * Stores a user's summary as an immutable serializable value; newBuilder copies its fields into a
 * mutable Builder, whose build call returns a new instance.
 */
package com.garnolio.kimi.proto.moment.type.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class UserMiniInfo(
    /**
     * The ID of the user.
     */
    val userId: String = "",
    val name: String = "",
    val bio: String = "",
    val avatarUrl: String = "",
    /**
     * The user is deleted or not.
     */
    val isDeleted: Boolean = false,
) {
    fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument, the builder starts from the defaults: empty strings and isDeleted false.
     */
    class Builder(info: UserMiniInfo = UserMiniInfo()) {
        var userId = info.userId
        var name = info.name
        var bio = info.bio
        var avatarUrl = info.avatarUrl
        var isDeleted = info.isDeleted

        // Each call returns a new instance, so later setter changes don't alter instances already
        // built.
        fun build(): UserMiniInfo = UserMiniInfo(
            userId = userId,
            name = name,
            bio = bio,
            avatarUrl = avatarUrl,
            isDeleted = isDeleted,
        )
    }
}
