/*
 * Holds only the transient stub, so encoding writes no fields and decoding always yields stub 0;
 * build creates a new instance from the Builder's stub.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class UserRelationStatus(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(userRelationStatus: UserRelationStatus = UserRelationStatus()) {
        var stub: Int = userRelationStatus.stub

        fun build(): UserRelationStatus = UserRelationStatus(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
