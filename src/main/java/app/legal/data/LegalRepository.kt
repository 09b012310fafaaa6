/*
 * Downloads the full body at the configured URL as one string wrapped in Result; a connection that
 * is not HTTP yields Result.Error, while I/O exceptions propagate to the caller.
 */
package app.legal.data

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlin.io.readText

class LegalRepository(private var url: String) {
    
    fun fetchLegalText(): Result<String> {
        val connection = URL(url).openConnection()
        val httpConnection = connection as? HttpURLConnection
        return if (httpConnection != null) {
            val reader = BufferedReader(InputStreamReader(httpConnection.inputStream))
            val content = try {
                reader.readText()
            } finally {
                // Runs even if reading throws, so the stream and the connection are released
                // before the exception escapes.
                reader.close()
                httpConnection.disconnect()
            }
            Result.Success(content)
        } else {
            Result.Error(Exception("Network request failed: Cannot open HttpURLConnection"))
        }
    }
}
