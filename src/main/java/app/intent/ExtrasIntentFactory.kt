package app.intent

/**
 * Navigation to the enrollment extras screen, handed to the activation screen.
 */
interface ExtrasIntentFactory
