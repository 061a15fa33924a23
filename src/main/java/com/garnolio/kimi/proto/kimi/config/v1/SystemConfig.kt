/*
 * Holds a serializable system configuration in which the greeting, popup and cache-limit sections
 * are nullable and stored under their serial names, while getters return a default section when
 * one is missing and the has* flags report whether it was actually set. Flags and string lists
 * have defaults, so absent keys still decode. Builder copies an existing config into mutable
 * state, wrapping each present section in its own builder. build() turns that state back into a
 * new immutable config, and newBuilder() is the usual entry point for changing one.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class SystemConfig(
    @SerialName("greeting") val _greeting: SystemConfig.Greeting? = null,
    @SerialName("popupConfig") val _popupConfig: PopupInteractionConfig? = null,
    @SerialName("cacheLimits") val _cacheLimits: CacheLimitsConfig? = null,
    val enablePhotoRotationCheck: Boolean = false,
    val allowAnonymous: Boolean = false,
    val enablePhotoSolve: Boolean = false,
    val activityPromoEnded: Boolean = false,
    val blockedUrls: List<String> = efficientListOf(),
    val trustedImageDomains: List<String> = efficientListOf(),
    val jsBridgeDomains: List<String> = efficientListOf(),
    val webviewRedirectAllowSchemes: List<String> = efficientListOf(),
) {
    /**
     * A missing greeting yields a fresh empty Greeting on each read, so only hasGreeting tells an
     * absent greeting apart from one with empty content.
     */
    val greeting: Greeting
        get() = _greeting ?: SystemConfig.Greeting()

    val hasGreeting: Boolean
        get() = _greeting != null

    val popupConfig: PopupInteractionConfig
        get() = _popupConfig ?: PopupInteractionConfig()

    val hasPopupConfig: Boolean
        get() = _popupConfig != null

    val cacheLimits: CacheLimitsConfig
        get() = _cacheLimits ?: CacheLimitsConfig()

    val hasCacheLimits: Boolean
        get() = _cacheLimits != null

    /**
     * Each List/Count pair only aliases the list and its size, for example two blocked URLs give
     * blockedUrlsCount 2.
     */
    val blockedUrlsList: List<String>
        get() = blockedUrls

    val blockedUrlsCount: Int
        get() = blockedUrls.size

    val trustedImageDomainsList: List<String>
        get() = trustedImageDomains

    val trustedImageDomainsCount: Int
        get() = trustedImageDomains.size

    val jsBridgeDomainsList: List<String>
        get() = jsBridgeDomains

    val jsBridgeDomainsCount: Int
        get() = jsBridgeDomains.size

    val webviewRedirectAllowSchemesList: List<String>
        get() = webviewRedirectAllowSchemes

    val webviewRedirectAllowSchemesCount: Int
        get() = webviewRedirectAllowSchemes.size

    @Serializable
    @Stable
    data class Greeting(
        val content: String = "",
    ) {
        /**
         * The builder starts from this greeting's content, and later edits to the builder leave
         * this instance unchanged.
         */
        fun newBuilder(): SystemConfig.Greeting.Builder =
            SystemConfig.Greeting.Builder(
                this,
            )

        class Builder(
            greeting: SystemConfig.Greeting = SystemConfig.Greeting(),
        ) {
            var content: String = greeting.content

            fun build(): SystemConfig.Greeting = SystemConfig.Greeting(
                content = content,
            )
        }
    }

    fun newBuilder(): SystemConfig.Builder =
        SystemConfig.Builder(
            this,
        )

    /**
     * With no argument the builder starts from an all-default config, so every section is absent
     * and every list is empty.
     */
    class Builder(
        config: SystemConfig = SystemConfig(),
    ) {
        // A section builder stays null when the source lacks that section, so build() keeps it
        // absent and its has* flag false. Assigning a builder here makes the flag true in the
        // built config.
        var _greeting: SystemConfig.Greeting.Builder? =
            config._greeting?.let { SystemConfig.Greeting.Builder(it) }

        var _popupConfig: PopupInteractionConfig.Builder? =
            config._popupConfig?.let { PopupInteractionConfig.Builder(it) }

        var _cacheLimits: CacheLimitsConfig.Builder? = config._cacheLimits?.let { CacheLimitsConfig.Builder(it) }

        var enablePhotoRotationCheck: Boolean = config.enablePhotoRotationCheck

        var allowAnonymous: Boolean = config.allowAnonymous

        var enablePhotoSolve: Boolean = config.enablePhotoSolve

        var activityPromoEnded: Boolean = config.activityPromoEnded

        // The list is copied into a mutable list but typed as List, so callers normally assign a
        // new list rather than edit it in place.
        var blockedUrls: List<String> = config.blockedUrls.toMutableList()

        var trustedImageDomains: List<String> = config.trustedImageDomains.toMutableList()

        var jsBridgeDomains: List<String> = config.jsBridgeDomains.toMutableList()

        var webviewRedirectAllowSchemes: List<String> = config.webviewRedirectAllowSchemes.toMutableList()

        // Each call builds new sections and copies the lists with toList, so the result shares no
        // list storage with the builder and the builder can be reused.
        fun build(): SystemConfig = SystemConfig(
            _greeting = _greeting?.build(),
            _popupConfig = _popupConfig?.build(),
            _cacheLimits = _cacheLimits?.build(),
            enablePhotoRotationCheck = enablePhotoRotationCheck,
            allowAnonymous = allowAnonymous,
            enablePhotoSolve = enablePhotoSolve,
            activityPromoEnded = activityPromoEnded,
            blockedUrls = blockedUrls.toList(),
            trustedImageDomains = trustedImageDomains.toList(),
            jsBridgeDomains = jsBridgeDomains.toList(),
            webviewRedirectAllowSchemes = webviewRedirectAllowSchemes.toList(),
        )
    }
}
