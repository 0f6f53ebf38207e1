/*
 * Thrown when a framed message body cannot be decoded.
 */
package unnamed;

/**
 * Framed message decode exception
 */
public class DecodeException2 extends Exception
{
    public DecodeException2(String message)
    {
        super(message);
    }
}
