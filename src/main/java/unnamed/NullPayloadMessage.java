/*
 * Message with no body: it reports a null payload and zero length and only sets the inherited
 * messageClass to 17.
 */
package unnamed;

/**
 * Generic message class with no payload
 */
public final class NullPayloadMessage extends FramedMessage
{
    /**
     * Initializes a new instance of the {@link NullPayloadMessage} class.
     *
     * @param payload Array with the frame body
     * @param payloadLength Length on frame body
     */
    public NullPayloadMessage(byte[] payload, int payloadLength) {
		// The frame body and length are ignored, so both constructors end in the same state.
		this();
	}
    
    /* (non-Javadoc)
	 * @see unnamed.FramedMessage#getPayload()
	 */
    public final byte[] getPayload() {
		return null;
	}

    /* (non-Javadoc)
	 * @see unnamed.FramedMessage#getPayloadLength()
	 */
    public final int getPayloadLength()
    {
        return 0;
    }

    /**
     * Initializes a new instance of the {@link NullPayloadMessage} class.
     */
    public NullPayloadMessage()
    {
        messageClass = 17;
    }
}
