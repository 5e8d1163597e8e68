// Stand-in for RxHttp's RxHttpPlugins (package rxhttp, not served here): the client every request is sent with.
package rxhttp

import okhttp3.OkHttpClient

object RxHttpPlugins {
    @Volatile
    private var client = OkHttpClient()

    /** Sends the requests from now on with the given client (the library's own setting for it). */
    @JvmStatic
    fun init(okHttpClient: OkHttpClient): RxHttpPlugins {
        client = okHttpClient
        return this
    }

    /** The client set by init, else a default OkHttp client. */
    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = client
}
