/*
 * Holds the immutable snapshot that the mapper produces for the access status card: a top-level
 * background, subtitle and description, plus nested image and button groups. Every part is a
 * closed enum, so consumers can switch over each field exhaustively. Because these are data
 * classes, two snapshots with the same choices compare equal.
 */
package app.accessstatus

data class AccessStatusCardUiState(
    val background: Background,
    val subtitle: Subtitle,
    val description: Description,
    val image: Image,
    val button: Button
) {

    enum class Background { SUCCESS, FAILURE, DISABLED }

    data class Image(val pulsability: Pulsability, val icon: IconState) {
        enum class IconState { LOCKED, UNLOCKED }
        enum class Pulsability { PULSABLE, STATIC }
    }

    data class Button(
        val visibility: ButtonVisibility,
        val state: ButtonState,
        val background: ButtonBackground
    ) {
        enum class ButtonVisibility { PULSABLE, STATIC, INVISIBLE }

        enum class ButtonState {
            ACCESS_ON,
            ACCESS_OFF,
            ACCESS_NOT_ROUTING,
            ACCESS_NOT_ROUTING_MANDATORY
        }

        enum class ButtonBackground { TRANSPARENT, INVERSE }
    }

    /**
     * EMPTY covers both low-density screens and tunnel states that have no text of their own.
     */
    enum class Description { EMPTY, ACCESS_NOT_ROUTING, INACTIVE, ACTIVE }

    enum class Subtitle { ACCESS_ON, ACCESS_OFF, NOT_ROUTING }
}
