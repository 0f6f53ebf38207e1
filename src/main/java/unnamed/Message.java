/*
 * One payload taken off the serial link: its first byte is the message id, the bytes after it are
 * the body the framed message classes are built from.
 */
package unnamed;

public final class Message
{
    public int id;
    public byte[] body;

    public Message(byte[] payload, int length)
    {
        id = ByteUtil.unsigned(payload[0]);
        body = new byte[length - 1];
        System.arraycopy(payload, 1, body, 0, length - 1);
    }

    /*
     * Builds the framed message class the id names, or null when no class is known for it.
     */
    public FramedMessage decode() throws FrameDecodeException
    {
        switch (id)
        {
            case 2:
                return new Ai3Response(body, body.length);
            case 17:
                return new NullPayloadMessage(body, body.length);
            case 19:
                return new EmptyExtension(body, body.length);
        }
        return null;
    }
}
