/*
 * Receives from SnackbarErrorManager either the error to show or notice that none remain.
 */
package snackbar.error

interface SnackbarErrorListener {
    fun onError(error: SnackbarErrorType)
    fun onErrorCleared()
}
