/*
 * Holds fixed host names for socket, web, download and support endpoints, plus three environment
 * lists built from them. The lists are created once, with the object, and each getter returns that
 * same read-only list on every call.
 */
package com.garnolio.kimichat.common.network

object BaseUrl {
    /**
     * Socket hosts carry no scheme, unlike the Kimi hosts below, which include https.
     */
    const val SocketProd = "www.service.example"
    const val SocketTestPublic = "public-test.service.example"
    /**
     * Same host as SocketTestPublic, so either test socket constant reaches one server.
     */
    const val SocketTest = "public-test.service.example"

    const val KimiProd = "https://www.service.example"
    const val KimiTestPublic = "https://public-test.service.example"
    const val KimiTest = "https://public-test.service.example"
    const val Download = "https://files.vendor.example"
    const val AppSupport = "https://help.vendor.example"
    const val AppSupportTest = "https://help.staging.vendor.example"
    /**
     * This single production entry passes the socket host by position and sets env and kimiHost by
     * name.
     */
    private val prodEnvList = listOf(EnvModel("正式", SocketProd, env = Env.Prod, kimiHost = KimiProd))
    private val testPublicEnvList = listOf(EnvModel("公网测试", SocketTestPublic, env = Env.TestPublic, kimiHost = KimiTestPublic))
    /**
     * Entries set only a label and a host, so every other EnvModel parameter keeps its default.
     */
    private val testEnvList = listOf(
        EnvModel("kimi.kimi(apiv2)", "env01.internal.example"),
        EnvModel("导出 word", "env02.internal.example"),
        EnvModel("okc-deploy", "env03.internal.example"),
        EnvModel("k2 think", "env04.internal.example"),
        EnvModel("kimi-err", "env05.internal.example"),
        EnvModel("thinking stage-v2", "env06.internal.example"),
        EnvModel("社区", "env07.internal.example"),
        EnvModel("社区2", "env08.internal.example"),
        EnvModel("海外", "env09.internal.example"),
        EnvModel("bugfix", "env10.internal.example"),
        EnvModel("tool", "env11.internal.example"),
        EnvModel("弹窗", "env12.internal.example"),
        EnvModel("商业化", "env13.internal.example"),
        EnvModel("kimi-android-1111.dev", "env14.internal.example"),
        EnvModel("taskbarppt", "env15.internal.example"),
    )

    fun getProdEnvList(): List<EnvModel> {
        return prodEnvList
    }

    fun getTestPublicEnvList(): List<EnvModel> {
        return testPublicEnvList
    }

    fun getTestEnvList(): List<EnvModel> {
        return testEnvList
    }
}
