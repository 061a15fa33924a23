/*
 * Immutable, serializable tool error that pairs a code with a message. Builder copies an existing
 * value's fields so they can be changed before build creates a new instance.
 */
package com.garnolio.kimi.proto.kimi.chatty.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class ToolError(
    @SerialName("code")
    val code: ToolErrorCode = ToolErrorCode.forNumber(0),
    @SerialName("msg")
    val msg: String = "",
) {
    /**
     * Numeric wire value of code, read from its number field.
     */
    val codeValue: Int
        get() = code.number

    class Builder(
        toolError: ToolError = ToolError(),
    ) {
        var code: ToolErrorCode = toolError.code
        var msg: String = toolError.msg

        fun build(): ToolError =
            ToolError(
                code = code,
                msg = msg,
            )
    }

    fun newBuilder(): Builder = Builder(this)
}
