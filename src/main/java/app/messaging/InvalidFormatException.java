package app.messaging;

public class InvalidFormatException extends Exception {
    /**
     * The invalid format exception
     * @param message The message.
     */
    public InvalidFormatException(String message) {
        // Every message starts with "Invalid Format: " followed by the caller's text.
        super("Invalid Format: " + message);
    }
}
