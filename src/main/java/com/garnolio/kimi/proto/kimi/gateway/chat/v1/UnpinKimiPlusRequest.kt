/*
 * Carries the id to unpin, empty by default, and its Builder copies that id so it can be edited
 * and rebuilt into a new request.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class UnpinKimiPlusRequest(
    val id: String = ""
) {
    fun newBuilder() = Builder(this)
    class Builder(request: UnpinKimiPlusRequest) {
        var id: String = request.id

        constructor(): this(UnpinKimiPlusRequest())

        fun build() = UnpinKimiPlusRequest(
            id = id
        )
    }
}
