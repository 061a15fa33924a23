/*
 * Carries the popups read from the serialized popups key, with list and count accessors, and a
 * builder that wraps each popup in its own builder and converts them back to popups on build().
 */
package com.garnolio.kimi.proto.kimi.gateway.suggest.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListPopupsResponse(
    @SerialName("popups")
    val popups: List<Popup> = efficientListOf()
) {
    val popupsList: List<Popup>
        get() = popups

    val popupsCount: Int
        get() = popups.size

    fun newBuilder(): Builder {
        return Builder(this)
    }

    class Builder(response: ListPopupsResponse = ListPopupsResponse()) {
        /**
         * The builders form a mutable list, so edits here change only the response that build()
         * returns, not the source one.
         */
        var popups: List<Popup.Builder> = response.popups.map { Popup.Builder(it) }.toMutableList()

        fun build(): ListPopupsResponse {
            return ListPopupsResponse(
                popups = popups.map(Popup.Builder::build)
            )
        }
    }
}
