/*
 * A message drawn with the left bubble layout in the chat adapter.
 */
package app.chat

class LeftChatBubble(message: String) : ChatBubble(message)
