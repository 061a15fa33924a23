/*
 * Defines the bridge that shared code uses for platform work and binds it to the desktop object.
 * Events go to the analytics SDK as JSON trees and A/B values are read from the SDK. Pulled
 * configs are passed on as text to KimiABConfigs. The top-level appService value is the single
 * entry point the rest of the code calls.
 */
package com.garnolio.kimichat.common.service

import com.garnolio.kimichat.abconfig.KimiABConfigs
import com.garnolio.kimichat.common.DesktopDateUtil
import com.garnolio.kimichat.common.json.KimiJsonObject
import com.garnolio.kimichat.common.platform.IDateUtil
import com.garnolio.kimichat.common.setting
import com.garnolio.stubs.analytics.AnalyticsSdk

/** What the shared code asks of the platform: event reporting, A/B values, dates, the channel. */
interface AppService {
    val channelImpl: String
    val dateUtilByPlatform: IDateUtil

    fun platformOnEventV3Wrapper(event: String, params: KimiJsonObject)

    fun platformPullAbTestConfigsImpl()

    fun getAbConfigImpl(key: String, default: Any): Any
}

/** The desktop bridge, handing events and A/B look-ups to the analytics SDK. */
object DesktopAppService : AppService {
    /** The distribution channel (`kimi.channel` / `KIMI_CHANNEL`), "desktop" by default. */
    override var channelImpl: String = setting("kimi.channel", "KIMI_CHANNEL") ?: "desktop"

    override val dateUtilByPlatform: IDateUtil = DesktopDateUtil

    override fun platformOnEventV3Wrapper(event: String, params: KimiJsonObject) {
        AnalyticsSdk.onEvent(event, params.toJsonElement())
    }

    /** Takes the SDK's latest A/B values into the app, where KimiABConfigs applies them. */
    override fun platformPullAbTestConfigsImpl() {
        KimiABConfigs.updateConfig(AnalyticsSdk.pull().toString())
    }

    /**
     * default is passed straight to the SDK; this object adds no fallback of its own.
     */
    override fun getAbConfigImpl(key: String, default: Any): Any = AnalyticsSdk.getAbValue(key, default)
}

val appService: AppService = DesktopAppService
