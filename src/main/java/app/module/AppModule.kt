/*
 * Implements IntentModule and adds no members or overrides of its own.
 */
package app.module

import app.intent.IntentModule

class AppModule : IntentModule
