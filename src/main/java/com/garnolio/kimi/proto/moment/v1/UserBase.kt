/*
 * Describes a user by id, name, bio and an optional avatar image, serialized under matching keys,
 * with a Builder for editing copies.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class UserBase(
    @SerialName("userId") val userId: String = "",
    @SerialName("name") val name: String = "",
    @SerialName("bio") val bio: String = "",
    @SerialName("avatarImage") val _avatarImage: AvatarImage? = null,
) {
    /**
     * Falls back to a default AvatarImage() when none is set; hasAvatarImage tells absent from
     * default.
     */
    val avatarImage: AvatarImage
        get() = _avatarImage ?: AvatarImage()

    val hasAvatarImage: Boolean
        get() = _avatarImage != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(
        userBase: UserBase = UserBase(),
    ) {
        var userId: String = userBase.userId

        var name: String = userBase.name

        var bio: String = userBase.bio

        // Wraps any existing avatar in its own builder; build() rebuilds it, and a null builder
        // leaves the avatar absent.
        var _avatarImage: AvatarImage.Builder? = userBase._avatarImage?.let { AvatarImage.Builder(it) }


        fun build(): UserBase =
            UserBase(userId = userId, name = name, bio = bio, _avatarImage = _avatarImage?.build(),)

    }



}
