/*
 * Base of the framed messages that report position, velocity and speed.
 */
package unnamed;

/**
 * Speed message base class
 */
public abstract class SpeedMessageBase extends FramedMessage
{
}
