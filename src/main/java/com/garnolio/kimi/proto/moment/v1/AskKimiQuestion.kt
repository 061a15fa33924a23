/*
 * A serializable type with no encoded fields, because its single property, stub, is private and
 * @Transient. Builder copies stub and rebuilds an AskKimiQuestion.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class AskKimiQuestion(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(askKimiQuestion: AskKimiQuestion = AskKimiQuestion()) {
        var stub: Int = askKimiQuestion.stub

        fun build(): AskKimiQuestion = AskKimiQuestion(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
