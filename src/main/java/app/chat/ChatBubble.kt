/*
 * Sealed base holding message text, which keeps the adapter's side check exhaustive.
 */
package app.chat

sealed class ChatBubble(val text: String)
