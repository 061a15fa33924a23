/*
 * A serializable type with no encoded fields. Its private stub is @Transient and defaults to 0,
 * and Builder copies it into an equal ElemeCardSKU on build.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class ElemeCardSKU(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(elemeCardSKU: ElemeCardSKU = ElemeCardSKU()) {
        var stub: Int = elemeCardSKU.stub

        fun build(): ElemeCardSKU = ElemeCardSKU(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
