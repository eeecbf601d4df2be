/*
 * Describes the look of an access status card entirely as enum choices for its background,
 * subtitle, description, image and button. As data classes, two states with the same choices are
 * equal and can be compared or copied field by field.
 */
package com.galnovel.main.main.card.view.access

data class AccessStatusCardUiState(
        val background: Background,
        val subtitle: Subtitle,
        val description: Description,
        val image: Image,
        val button: Button
) {
    enum class Background {
        SUCCESS,
        FAILURE,
        DISABLED
    }

    enum class Description {
        EMPTY,
        ACCESS_NOT_ROUTING,
        INACTIVE,
        ACTIVE
    }

    enum class Subtitle {
        ACCESS_ON,
        ACCESS_OFF,
        NOT_ROUTING
    }

    /**
     * Pairs whether the image pulses with which lock icon it shows.
     */
    data class Image(
            val pulsability: Pulsability,
            val icon: Icon
    ) {
        enum class Pulsability {
            PULSABLE,
            STATIC
        }

        enum class Icon {
            LOCKED,
            UNLOCKED
        }
    }

    data class Button(
            val visibility: Visibility,
            val state: State,
            val background: Background
    ) {
        /**
         * Whether the button is shown and whether it pulses are one combined choice here.
         */
        enum class Visibility {
            PULSABLE,
            STATIC,
            INVISIBLE
        }

        enum class State {
            ACCESS_ON,
            ACCESS_OFF,
            ACCESS_NOT_ROUTING,
            /**
             * Not-routing has two button states, one marked mandatory and one not.
             */
            ACCESS_NOT_ROUTING_MANDATORY
        }

        enum class Background {
            TRANSPARENT,
            INVERSE
        }
    }
}
