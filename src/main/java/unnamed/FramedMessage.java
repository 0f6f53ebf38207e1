/*
 * Base of the messages carried in the receiver's binary frames. messageClass is the message id,
 * the first byte of a frame's payload; each subclass sets it in its constructors and is built from
 * the payload bytes after that id with a (byte[] payload, int payloadLength) constructor.
 */
package unnamed;

/**
 * Framed message base class
 */
public abstract class FramedMessage
{
    /**
     * Message id of the frame
     */
    public int messageClass;

    /**
     * Gets the frame body to send, null when there is none.
     */
    public abstract byte[] getPayload();

    /**
     * Gets the length of the frame body to send.
     */
    public abstract int getPayloadLength();
}
