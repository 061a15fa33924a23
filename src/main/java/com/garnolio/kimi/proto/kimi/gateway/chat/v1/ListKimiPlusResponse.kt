/*
 * Holds the list of KimiPlus entries sent under the JSON key "kimiplus", with an empty list when
 * the key is absent. To change a response, call newBuilder, edit the builder's entries, then call
 * build, which assembles a new response.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.KimiPlus
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 列出 Kimi+ 应用
 */
@Serializable
@Stable
data class ListKimiPlusResponse(
    @SerialName("kimiplus") val kimiplus: List<KimiPlus> = efficientListOf(),
) {
    val kimiplusList: List<KimiPlus>
        get() = kimiplus

    val kimiplusCount: Int
        get() = kimiplus.size

    fun newBuilder(): Builder = Builder(this)

    companion object {
    }

    class Builder(response: ListKimiPlusResponse = ListKimiPlusResponse()) {
        /**
         * Each entry becomes its own KimiPlus.Builder, so build must call build on every one; a
         * list of three entries yields three builders.
         */
        var kimiplus: MutableList<KimiPlus.Builder> = response.kimiplus.map { KimiPlus.Builder(it) }.toMutableList()

        fun build(): ListKimiPlusResponse =
            ListKimiPlusResponse(kimiplus = kimiplus.map { it.build() })
    }
}
