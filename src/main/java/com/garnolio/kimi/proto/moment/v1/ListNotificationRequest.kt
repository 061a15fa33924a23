/*
 * Holds a serializable request with two id bounds and a limit; its nested Builder copies an
 * existing request's fields so callers can change some of them and build a new instance.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListNotificationRequest(
    @SerialName("idGt")
    val idGt: String = "",
    @SerialName("idLt")
    val idLt: String = "",
    @SerialName("limit")
    val limit: Int = 0,
) {
    /**
     * Changes made through the returned Builder leave this instance unchanged, since its fields
     * are read-only.
     */
    fun newBuilder(): Builder {
        return Builder(this)
    }

    /**
     * With no argument, the Builder starts from the defaults, so build() alone equals
     * ListNotificationRequest().
     */
    class Builder(request: ListNotificationRequest = ListNotificationRequest()) {
        var idGt: String = request.idGt
        var idLt: String = request.idLt
        var limit: Int = request.limit

        fun build(): ListNotificationRequest {
            return ListNotificationRequest(
                idGt = idGt,
                idLt = idLt,
                limit = limit,
            )
        }
    }
}
