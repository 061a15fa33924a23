package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * .kimi.chat.v1.KimiPlus
 *
 */
@Serializable
@Stable
data class KimiPlus(
    @SerialName("id")
    val id: String = "",
    /**
     * name of the plus.
     */
    @SerialName("name")
    val name: String = "",
    /**
     * avatar url of the plus.
     */
    @SerialName("avatarUrl")
    val avatarUrl: String = "",
    /**
     * introduction of the plus.
     */
    @SerialName("introduction")
    val introduction: String = "",
    @SerialName("greeting")
    val greeting: String = "",
    /**
     * file prompts.
     */
    @SerialName("filePrompt")
    val filePrompt: String = "",
    /**
     * category of the plus.
     */
    @SerialName("category")
    val category: String = "",
    @SerialName("specialId")
    val specialId: String = "",
    /**
     * whether the plus is recommended.
     */
    @SerialName("recommended")
    val recommended: Boolean = false,
    /**
     * whether the plus is pinned.
     */
    @SerialName("pinned")
    val pinned: Boolean = false,
    /**
     * creator name.
     */
    @SerialName("creatorName")
    val creatorName: String = "",
    /**
     * recommended prompt list.
     */
    @SerialName("recommendedPrompts")
    val recommendedPrompts: List<String> = efficientListOf()
) {
    /**
     * recommended prompt list.
     */
    val recommendedPromptsList: List<String>
        get() {
            // Returns the same list instance as recommendedPrompts, not a copy.
            return recommendedPrompts
        }

    val recommendedPromptsCount: Int
        get() {
            // Zero when the list is empty.
            return recommendedPrompts.size
        }

    /**
     * Edits made through the builder leave this instance untouched; call build to get a changed
     * copy.
     */
    fun newBuilder(): Builder {
        return Builder(this)
    }

    /**
     * Constructs a new builder with the defaults from the specified `KimiPlus`
     */
    class Builder(other: KimiPlus = KimiPlus()) {
        /**
         * Every field starts from other; with the default argument that is a fresh KimiPlus, so
         * strings are empty and flags false until set. The prompt list is copied with
         * toMutableList, so the builder never shares list storage with other.
         */
        var id: String = other.id
        /**
         * name of the plus.
         */
        var name: String = other.name
        /**
         * avatar url of the plus.
         */
        var avatarUrl: String = other.avatarUrl
        /**
         * introduction of the plus.
         */
        var introduction: String = other.introduction
        var greeting: String = other.greeting
        /**
         * file prompts.
         */
        var filePrompt: String = other.filePrompt
        /**
         * category of the plus.
         */
        var category: String = other.category
        var specialId: String = other.specialId
        /**
         * whether the plus is recommended.
         */
        var recommended: Boolean = other.recommended
        /**
         * whether the plus is pinned.
         */
        var pinned: Boolean = other.pinned
        /**
         * creator name.
         */
        var creatorName: String = other.creatorName
        /**
         * recommended prompt list.
         */
        var recommendedPrompts: List<String> = other.recommendedPrompts.toMutableList()

        fun build(): KimiPlus {
          // The prompt list is copied again with toList, so reusing or editing this builder after
          // build never changes a KimiPlus already returned.
          return KimiPlus(
            id = this.id,
            
            name = this.name,
            
            avatarUrl = this.avatarUrl,
            
            introduction = this.introduction,
            
            greeting = this.greeting,
            
            filePrompt = this.filePrompt,
            
            category = this.category,
            
            specialId = this.specialId,
            
            recommended = this.recommended,
            
            pinned = this.pinned,
            
            creatorName = this.creatorName,
            
            recommendedPrompts = this.recommendedPrompts.toList(),
          )
        }
    }
}
