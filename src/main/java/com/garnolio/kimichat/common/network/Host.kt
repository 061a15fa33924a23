/*
 * Picks the chat service's base URL. An explicit setting wins; otherwise the env from AppEnv
 * selects one of the BaseUrl constants. The tests redirect every call by setting the kimi.host
 * property.
 */
package com.garnolio.kimichat.common.network

import com.garnolio.kimichat.common.AppEnv
import com.garnolio.kimichat.common.setting

/** Base URLs the app calls. */
object Host {
    /**
     * The chat service: the base URL set by `kimi.host` / `KIMI_HOST` (e.g. a service on this
     * machine), else the current env's. Read on every access, so a change takes effect at once.
     */
    val Kimi: String
        get() = setting("kimi.host", "KIMI_HOST") ?: when (AppEnv.env()) {
            Env.Prod -> BaseUrl.KimiProd
            Env.TestPublic -> BaseUrl.KimiTestPublic
            Env.Test -> BaseUrl.KimiTest
        }
}
