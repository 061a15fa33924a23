/*
 * Carries no serialized data: stub is @Transient, so kotlinx.serialization skips it, and the
 * builder only copies it between instances.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Stable
@Serializable
data class ListPinnedKimiPlusRequest(
    @Transient
    private val stub: Int = 0,
) {
    fun newBuilder() = Builder(this)

    class Builder(request: ListPinnedKimiPlusRequest = ListPinnedKimiPlusRequest()) {
        var stub: Int = request.stub

        fun build() = ListPinnedKimiPlusRequest(stub)
    }
}
