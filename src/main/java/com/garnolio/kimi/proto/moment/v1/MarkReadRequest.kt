/*
 * Request carrying one string, idLte; the nested Builder starts from an existing request's value.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class MarkReadRequest(
    val idLte: String = "",
) {
    class Builder(
        request: MarkReadRequest = MarkReadRequest(),
    ) {
        var idLte: String = request.idLte

        /**
         * Returns a new request, so the request passed to the Builder is never changed.
         */
        fun build(): MarkReadRequest =
            MarkReadRequest(
                idLte = idLte,
            )
    }

    fun newBuilder(): Builder = Builder(this)
}
