package de.branotia.prototypschiffeversenken;

/**
 * One line of the chat: a player's text or a message of the game itself.
 */
public class ChatMessage {
    public enum MessageType { PLAYER_MESSAGE, SYSTEM_MESSAGE }

    private final String text;
    private final MessageType type;

    public ChatMessage(String text, MessageType type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public MessageType getType() {
        return type;
    }
}
