/*
 * Carries either a successful value or the exception that prevented it.
 */
package app.legal.data

sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}
