// Stand-in for RxHttp's generated request builder (rxhttp.wrapper.param.RxHttp, not served here): only the members this app calls.
package rxhttp.wrapper.param

import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.net.URLConnection

/**
 * A request being put together: the URL and its parameters. `rxhttp.await` sends it with OkHttp.
 * Parameters with a null value are left out.
 */
abstract class RxHttp<P : RxHttp<P>> internal constructor(val url: String) {
    protected val params: MutableMap<String, Any?> = LinkedHashMap()

    /** Adds every entry of the map as a parameter, replacing parameters of the same name. */
    fun addAll(map: Map<String, *>): P {
        params.putAll(map)
        @Suppress("UNCHECKED_CAST")
        return this as P
    }

    internal abstract fun buildRequest(): Request

    companion object {
        /** POST whose body is the parameters as one JSON object. */
        @JvmStatic
        fun postJson(url: String): RxHttpJsonParam = RxHttpJsonParam(url)

        /** POST whose body is the parameters as a form, multipart when files are added. */
        @JvmStatic
        fun postForm(url: String): RxHttpFormParam = RxHttpFormParam(url)

        /** GET with the parameters appended to the URL's query. */
        @JvmStatic
        fun get(url: String): RxHttpNoBodyParam = RxHttpNoBodyParam(url)
    }
}

class RxHttpJsonParam internal constructor(url: String) : RxHttp<RxHttpJsonParam>(url) {
    override fun buildRequest(): Request {
        val json = gson.toJson(params.filterValues { it != null })
        return Request.Builder()
            .url(url)
            .post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
    }

    private companion object {
        val gson = Gson()
    }
}

class RxHttpFormParam internal constructor(url: String) : RxHttp<RxHttpFormParam>(url) {
    private val files = ArrayList<Pair<String, File>>()

    /** Adds a file part; the request is then sent as multipart/form-data. */
    fun addFile(key: String, file: File): RxHttpFormParam {
        files.add(key to file)
        return this
    }

    override fun buildRequest(): Request {
        val body = if (files.isEmpty()) {
            FormBody.Builder().apply {
                params.forEach { (key, value) -> if (value != null) add(key, value.toString()) }
            }.build()
        } else {
            MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                params.forEach { (key, value) ->
                    if (value != null) addFormDataPart(key, value.toString())
                }
                files.forEach { (key, file) ->
                    val type = (URLConnection.guessContentTypeFromName(file.name)
                        ?: "application/octet-stream").toMediaTypeOrNull()
                    addFormDataPart(key, file.name, file.asRequestBody(type))
                }
            }.build()
        }
        return Request.Builder().url(url).post(body).build()
    }
}

class RxHttpNoBodyParam internal constructor(url: String) : RxHttp<RxHttpNoBodyParam>(url) {
    override fun buildRequest(): Request {
        val httpUrl = url.toHttpUrl().newBuilder().apply {
            params.forEach { (key, value) ->
                if (value != null) addQueryParameter(key, value.toString())
            }
        }.build()
        return Request.Builder().url(httpUrl).get().build()
    }
}
