/*
 * Carries a serializable list of KimiPlus values, with a Builder for edits. newBuilder passes this
 * instance to Builder, and build turns every element builder back into a value in a new response.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.KimiPlus
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.Serializable

@Stable
@Serializable
public data class ListPinnedKimiPlusResponse(
    public val kimiplus: List<KimiPlus> = efficientListOf()
) {
    public class Builder(
        response: ListPinnedKimiPlusResponse = ListPinnedKimiPlusResponse()
    ) {
        /**
         * Each element gets its own KimiPlus.Builder, so changes are made through those builders
         * until build is called.
         */
        public var kimiplus: List<KimiPlus.Builder> = response.kimiplus.map {
            KimiPlus.Builder(it)
        }.toMutableList()

        public fun build() = ListPinnedKimiPlusResponse(
            kimiplus = kimiplus.map { it.build() }
        )
    }

    public val kimiplusList: List<KimiPlus>
        get() = kimiplus

    public val kimiplusCount: Int
        get() = kimiplus.size

    public fun newBuilder(): Builder = Builder(this)
}
