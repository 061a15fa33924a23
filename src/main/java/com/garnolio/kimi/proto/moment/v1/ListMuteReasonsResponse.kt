/*
 * Serializable response holding a list of mute reasons, plus list and count accessors over that
 * one list. Its Builder wraps each reason in a MuteReason.Builder so entries can be edited.
 * build() then builds every entry back into a new response.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.moment.type.v1.MuteReason
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ListMuteReasonsResponse(
    @SerialName("reasons")
    val reasons: List<MuteReason> = efficientListOf()
) {
    /**
     * reasonsList and reasonsCount both read reasons directly, so they always agree with it.
     */
    val reasonsList: List<MuteReason>
        get() = reasons

    val reasonsCount: Int
        get() = reasons.size

    fun newBuilder(): Builder {
        return Builder(this)
    }

    class Builder(from: ListMuteReasonsResponse = ListMuteReasonsResponse()) {
        /**
         * Entries keep their order from the source response; build() maps each builder in turn, so
         * an empty list yields an empty response.
         */
        var reasons: MutableList<MuteReason.Builder> =
            from.reasons.map { MuteReason.Builder(it) }.toMutableList()

        fun build(): ListMuteReasonsResponse {
            return ListMuteReasonsResponse(
                reasons = reasons.map { it.build() }
            )
        }
    }
}
