/*
 * Carries a complaint about one object, named by type, id and reason, in a serializable form;
 * newBuilder() copies these fields into a mutable Builder, and build() creates a new request.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class CreateComplaintRequest(
    @SerialName("objectType")
    val objectType: ComplaintObjectType = ComplaintObjectType.forNumber(0),
    @SerialName("objectId")
    val objectId: String = "",
    @SerialName("reason")
    val reason: String = "",
) {

    /**
     * Computed from objectType on each read rather than stored, so it cannot drift from the enum
     * value.
     */
    val objectTypeValue: Int
        get() = objectType.number

    fun newBuilder(): Builder = Builder(this)

    class Builder(source: CreateComplaintRequest = CreateComplaintRequest()) {

        var objectType: ComplaintObjectType = source.objectType

        var objectId: String = source.objectId

        var reason: String = source.reason

        fun build(): CreateComplaintRequest {
            return CreateComplaintRequest(
                objectType = objectType,
                objectId = objectId,
                reason = reason,
            )
        }
    }
}
