/*
 * Serializable id-plus-text value with a mutable Builder: newBuilder copies the current fields
 * into a Builder, callers change them, and build returns a new instance, leaving the original
 * untouched.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 用户提示词增强后的结果
 */
@Serializable
@Stable
data class EnhancedPrompt(

    @SerialName("id")
    val id: String = "",

    /**
     * 增强后的文本
     */
    @SerialName("userPrompt")
    val userPrompt: String = "",

    ) {
    fun newBuilder(): Builder = Builder(this)

    companion object
    /**
     * A Builder made without an argument starts from the empty-string defaults.
     */
    class Builder(
        prompt: EnhancedPrompt = EnhancedPrompt(),
    ) {
        var id: String = prompt.id

        var userPrompt: String = prompt.userPrompt

        fun build(): EnhancedPrompt = EnhancedPrompt(
            id,
            userPrompt,
        )
    }
}
