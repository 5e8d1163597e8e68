// Stand-in for RxHttp's SimpleParser (rxhttp.wrapper.parse, not served here): only the members this app calls.
package rxhttp.wrapper.parse

import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.Response
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Parses the response body as JSON into T with Gson. T is read from the type argument a subclass
 * gives, e.g. `class XParser : SimpleParser<Model>()`.
 */
abstract class SimpleParser<T> : Parser<T> {
    private val type: Type = typeArgumentOf(javaClass)

    override fun onParse(response: Response): T {
        val body = response.body?.string()
        @Suppress("UNCHECKED_CAST")
        val value = gson.fromJson<Any?>(body ?: "", type) as T?
        return value ?: throw JsonParseException("Empty response body from ${response.request.url}")
    }

    private companion object {
        val gson = Gson()

        fun typeArgumentOf(subclass: Class<*>): Type {
            var c: Class<*> = subclass
            while (c.superclass != SimpleParser::class.java) {
                c = c.superclass ?: throw IllegalStateException("$subclass does not extend SimpleParser")
            }
            val superType = c.genericSuperclass as? ParameterizedType
                ?: throw IllegalStateException("$c must give SimpleParser a type argument")
            return superType.actualTypeArguments[0]
        }
    }
}
