/*
 * Pairs a code, cast to a byte, with a text.
 */
package unnamed;

public final class CodedMessage
{

	public byte code;
	public String text;

	public CodedMessage(int code, String text)
	{
		this.code = (byte)code;
		this.text = text;
	}

}
