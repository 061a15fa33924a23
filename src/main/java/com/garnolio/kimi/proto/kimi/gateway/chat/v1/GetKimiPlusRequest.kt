/*
 * Request naming one item by id, with a Builder that copies the id so an edited copy can be built
 * without changing the original.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetKimiPlusRequest(
    @SerialName("id") val id: String = "",
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(original: GetKimiPlusRequest = GetKimiPlusRequest()) {
        var id: String = original.id

        fun build(): GetKimiPlusRequest = GetKimiPlusRequest(id)

    }
}
