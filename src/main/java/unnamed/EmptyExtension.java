package unnamed;

public final class EmptyExtension extends FramedMessage
{
  public EmptyExtension()
  {
    super();
    this.messageType = 19;
  }

  public EmptyExtension(byte[] xml, int xmlOffset)
  {
    this();
  }

  public final byte[] payload()
  {
    return null;
  }

  public final int payloadLength()
  {
    return 0;
  }

}
