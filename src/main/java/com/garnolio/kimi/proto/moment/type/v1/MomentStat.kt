/*
 * Encodes no fields because its only property, stub, is @Transient. The Builder copies that value
 * and rebuilds an equal MomentStat.
 */
package com.garnolio.kimi.proto.moment.type.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class MomentStat(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(momentStat: MomentStat = MomentStat()) {
        var stub: Int = momentStat.stub

        fun build(): MomentStat = MomentStat(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
