/*
 * Shows that Host.Kimi takes the base URL for AppEnv.currentEnv unless the "kimi.host" system
 * property is set, in which case the property wins.
 */
package com.garnolio.kimichat.common.network

import com.garnolio.kimichat.common.AppEnv
import kotlin.test.Test
import kotlin.test.assertEquals

class HostTest {

    @Test
    fun kimiFollowsTheEnvUnlessASettingPointsElsewhere() {
        val saved = System.getProperty("kimi.host")
        val savedEnv = AppEnv.currentEnv
        // Both globals are restored in finally, clearing the property if it was absent before, so
        // other tests keep their setup.
        try {
            System.clearProperty("kimi.host")
            AppEnv.currentEnv = Env.Prod
            assertEquals(BaseUrl.KimiProd, Host.Kimi)
            AppEnv.currentEnv = Env.TestPublic
            assertEquals(BaseUrl.KimiTestPublic, Host.Kimi)

            System.setProperty("kimi.host", "http://127.0.0.1:1234")
            assertEquals("http://127.0.0.1:1234", Host.Kimi)
        } finally {
            AppEnv.currentEnv = savedEnv
            if (saved == null) System.clearProperty("kimi.host") else System.setProperty("kimi.host", saved)
        }
    }
}
