/*
 * Serializable request carrying one mute object type. Its Builder copies that type into a mutable
 * field, and build() returns a new request from it.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.moment.type.v1.MuteObjectType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListMuteReasonsRequest(
    @SerialName("objectType")
    val objectType: MuteObjectType = MuteObjectType.forNumber(0)
) {
    /**
     * Derived from objectType on each read, so it always matches the enum's number and has no
     * separate state.
     */
    val objectTypeValue: Int
        get() = objectType.number

    fun newBuilder(): Builder {
        return Builder(this)
    }

    /**
     * The default argument starts a builder from a fresh request, so Builder() has the same
     * default objectType as the constructor.
     */
    class Builder(from: ListMuteReasonsRequest = ListMuteReasonsRequest()) {
        var objectType: MuteObjectType = from.objectType

        fun build(): ListMuteReasonsRequest {
            return ListMuteReasonsRequest(
                objectType = objectType
            )
        }
    }
}
