/*
 * Base of the short text messages: the message id code, the display text and the buffer the text
 * is built in.
 */
package unnamed;

public abstract class ShortMessage
{
	public ShortMessage(short messageId)
	{
		this.messageId = messageId;
	}

	public short messageId;

	public String text = "";

	public StringBuffer buffer = new StringBuffer();
}
