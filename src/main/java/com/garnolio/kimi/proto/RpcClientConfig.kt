package com.garnolio.kimi.proto

/**
 * rpc 客户端配置
 */
data class RpcClientConfig(
    /**
     * 超时时间，默认为 0
     */
    val timeout: Long = 0L,

    /**
     * 请求拦截器(return true 跳过此次请求)
     *
     * @param route 请求的路由地址
     */
    val skipPredicate: (route: String) -> Boolean = { false },
)
