package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The three nested configs are stored nullable under their wire names so that an absent value can
 * be told apart from one sent with default values. Every other field falls back to false or an
 * empty list when missing.
 */
@Serializable
@Stable
data class SystemConfig(
    @SerialName("greeting") val _greeting: SystemConfig.Greeting? = null,
    @SerialName("popupConfig") val _popupConfig: PopupInteractionConfig? = null,
    @SerialName("cacheLimits") val _cacheLimits: CacheLimitsConfig? = null,
    val enablePhotoRotationCheck: kotlin.Boolean = false,
    val allowAnonymous: kotlin.Boolean = false,
    val enablePhotoSolve: kotlin.Boolean = false,
    val activityPromoEnded: kotlin.Boolean = false,
    val blockedUrls: List<kotlin.String> = efficientListOf(),
    val trustedImageDomains: List<kotlin.String> = efficientListOf(),
    val jsBridgeDomains: List<kotlin.String> = efficientListOf(),
    val webviewRedirectAllowSchemes: List<kotlin.String> = efficientListOf(),
) {
    /**
     * Never null. When absent, this returns a fresh default Greeting on each call, so compare by
     * value rather than identity.
     */
    val greeting: Greeting
        get() = _greeting ?: SystemConfig.Greeting()

    /**
     * This is the only way to tell an absent greeting from one sent with empty content, since both
     * read back as content "".
     */
    val hasGreeting: kotlin.Boolean
        get() = _greeting != null

    val popupConfig: PopupInteractionConfig
        get() = _popupConfig ?: PopupInteractionConfig()

    val hasPopupConfig: kotlin.Boolean
        get() = _popupConfig != null

    val cacheLimits: CacheLimitsConfig
        get() = _cacheLimits ?: CacheLimitsConfig()

    val hasCacheLimits: kotlin.Boolean
        get() = _cacheLimits != null

    val blockedUrlsList: List<kotlin.String>
        get() = blockedUrls

    val blockedUrlsCount: kotlin.Int
        get() = blockedUrls.size

    val trustedImageDomainsList: List<kotlin.String>
        get() = trustedImageDomains

    val trustedImageDomainsCount: kotlin.Int
        get() = trustedImageDomains.size

    val jsBridgeDomainsList: List<kotlin.String>
        get() = jsBridgeDomains

    val jsBridgeDomainsCount: kotlin.Int
        get() = jsBridgeDomains.size

    val webviewRedirectAllowSchemesList: List<kotlin.String>
        get() = webviewRedirectAllowSchemes

    val webviewRedirectAllowSchemesCount: kotlin.Int
        get() = webviewRedirectAllowSchemes.size

    @Serializable
    @Stable
    data class Greeting(
        val content: kotlin.String = "",
    ) {
        fun newBuilder(): SystemConfig.Greeting.Builder =
            SystemConfig.Greeting.Builder(
                this,
            )

        class Builder(
            greeting: SystemConfig.Greeting = SystemConfig.Greeting(),
        ) {
            var content: kotlin.String = greeting.content

            fun build(): SystemConfig.Greeting = SystemConfig.Greeting(
                content = content,
            )
        }
    }

    fun newBuilder(): SystemConfig.Builder =
        SystemConfig.Builder(
            this,
        )

    class Builder(
        config: SystemConfig = SystemConfig(),
    ) {
        // A null source stays null here and through build(), so round-tripping keeps hasGreeting
        // false.
        var _greeting: SystemConfig.Greeting.Builder? =
            config._greeting?.let { SystemConfig.Greeting.Builder(it) }

        var _popupConfig: PopupInteractionConfig.Builder? =
            config._popupConfig?.let { PopupInteractionConfig.Builder(it) }

        var _cacheLimits: CacheLimitsConfig.Builder? = config._cacheLimits?.let { CacheLimitsConfig.Builder(it) }

        var enablePhotoRotationCheck: kotlin.Boolean = config.enablePhotoRotationCheck

        var allowAnonymous: kotlin.Boolean = config.allowAnonymous

        var enablePhotoSolve: kotlin.Boolean = config.enablePhotoSolve

        var activityPromoEnded: kotlin.Boolean = config.activityPromoEnded

        // A mutable copy, so edits made through the builder never change the source config's list.
        var blockedUrls: List<kotlin.String> = config.blockedUrls.toMutableList()

        var trustedImageDomains: List<kotlin.String> = config.trustedImageDomains.toMutableList()

        var jsBridgeDomains: List<kotlin.String> = config.jsBridgeDomains.toMutableList()

        var webviewRedirectAllowSchemes: List<kotlin.String> = config.webviewRedirectAllowSchemes.toMutableList()

        // toList() snapshots each list, so later builder edits don't reach a config that was
        // already built.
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
