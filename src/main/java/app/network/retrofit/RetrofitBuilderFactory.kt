/*
 * Each newBuilder call rereads the product IP, so a changed IP reaches every later builder.
 */
package app.network.retrofit

import app.core.ApiConfig
import retrofit2.Retrofit

/**
 * 构建 Retrofit；baseUrl 为产品服务器地址，并保证以 "/" 结尾。
 */
object RetrofitBuilderFactory {
    fun getBaseUrl(): String {
        val ip = ApiConfig.getProductIp()
        return appendSlash(ip)
    }

    fun newBuilder(): Retrofit.Builder =
        Retrofit.Builder().baseUrl(getBaseUrl())

    /**
     * Retrofit requires a trailing slash on the base URL; "abc" becomes "abc/", while "abc/" stays
     * as is.
     */
    fun appendSlash(ip: String): String =
        if (ip.endsWith("/")) ip else "$ip/"
}
