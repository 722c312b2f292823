/*
 * Fetches one JSON object from ipLocationUrl with a GET request and returns it parsed. ipLocation
 * reads the first line of a 200 response as UTF-8 and turns it into a JSONObject. Any other
 * status, or any caught failure, gives back an empty JSONObject instead. Failures are reported
 * through LogUtils.d, which prints only while LogUtils.isDebug is true.
 */
package syvitor.util

import syvitor.util.LogUtils.Companion.d
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

class IPSeekerUtils {
    companion object {
        private const val TAG = "=== IPSeekerUtils === "
        /**
         * The lookup address; a run may point it at a server of its own.
         */
        var ipLocationUrl = "http://ip-api.com/json"
        fun ipLocation(): JSONObject {
            var result = JSONObject()
            try {
                val conn = URL(ipLocationUrl).openConnection() as HttpURLConnection
                conn.requestMethod = "GET"
                conn.readTimeout = 10000
                conn.connectTimeout = 10000
                conn.doInput = true
                conn.useCaches = false
                // Reading responseCode sends the request and waits for the reply, bounded by the
                // two 10-second timeouts set above.
                val responseCode = conn.responseCode
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val inStream = conn.inputStream
                    val br = BufferedReader(InputStreamReader(inStream, "UTF-8"))
                    // Only the first line is kept, so the body must be a single line of JSON; an
                    // empty body gives null here.
                    val ret = br.use { it.readLine() }
                    conn.disconnect()
                    // The concatenation turns a null line into the text "null", which is not a
                    // JSON object, so parsing ends in the JSONException branch with result still
                    // empty.
                    result = JSONObject("" + ret)
                } else {
                    conn.disconnect()
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                d("${TAG}ipLocation ===> UnsupportedEncoding:$e")
            } catch (e: ProtocolException) {
                e.printStackTrace()
                d("${TAG}ipLocation ===> ProtocolException:$e")
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                d("${TAG}ipLocation ===> MalformedURLException:$e")
            } catch (e: IOException) {
                e.printStackTrace()
                d("${TAG}ipLocation ===> IOException:$e")
            } catch (e: JSONException) {
                e.printStackTrace()
                d("${TAG}ipLocation ===> JSONException:$e")
            }
            return result
        }
    }
}
