/*
 * Thrown when a framed message body cannot be decoded.
 */
package unnamed;

/**
 * Framed message decode exception
 */
public class FrameDecodeException extends Exception
{
    public FrameDecodeException(String message)
    {
        super(message);
    }
}
