/*
 * A message drawn with the right bubble layout in the chat adapter.
 */
package app.chat

class RightChatBubble(message: String) : ChatBubble(message)
