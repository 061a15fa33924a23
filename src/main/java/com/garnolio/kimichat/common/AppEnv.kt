/*
 * Both settings are read once, when the object first loads, and both stay writable afterwards;
 * isTest checks the current env on every read.
 */
package com.garnolio.kimichat.common

import com.garnolio.kimichat.common.network.Env

/**
 * The env the app talks to (`kimi.env` / `KIMI_ENV`, production by default) and whether this is a
 * debug build (`kimi.debug` / `KIMI_DEBUG`).
 */
object AppEnv {
    /**
     * Env.valueOf throws if the name matches no constant.
     */
    var currentEnv: Env = setting("kimi.env", "KIMI_ENV")?.let { Env.valueOf(it) } ?: Env.Prod

    var isDebug: Boolean = setting("kimi.debug", "KIMI_DEBUG").toBoolean()

    fun env(): Env = currentEnv

    val isTest: Boolean get() = currentEnv != Env.Prod
}
