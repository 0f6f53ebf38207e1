/*
 * A framed message with class 19 and no payload; the payload constructor ignores its arguments.
 */
package unnamed;

public final class EmptyExtension extends FramedMessage
{
  public EmptyExtension()
  {
    super();
    this.messageClass = 19;
  }

  public EmptyExtension(byte[] payload, int payloadLength)
  {
    this();
  }

  public final byte[] getPayload()
  {
    return null;
  }

  public final int getPayloadLength()
  {
    return 0;
  }

}
