/*
 * SnackbarErrorManager shows whichever active kind is declared first here.
 */
package snackbar.error

enum class SnackbarErrorType {
    ADMIN, SSL, API, NETWORK, WG_START_ERROR, WG_STOP_ERROR
}
