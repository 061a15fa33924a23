/*
 * No serialized fields: stub is transient and private, reachable only through Builder, which
 * copies it and then builds a new instance.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class UserStat(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(userStat: UserStat = UserStat()) {
        var stub: Int = userStat.stub

        fun build(): UserStat = UserStat(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
