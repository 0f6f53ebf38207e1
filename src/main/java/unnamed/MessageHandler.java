/*
 * Callbacks a handler implements for a LocationEngine's start, stop, pause and resume, for
 * messages, text, errors and warnings, and for resets, with a check on whether it accepts a
 * SerialConfig. The flags hold its active, ready and paused state.
 */
package unnamed;

public abstract class MessageHandler
{
	public boolean active;
	
	public boolean ready;
	
	public boolean paused;
	
	
	abstract public void setActive(boolean active);


	abstract public void onStop(LocationEngine client);
	
	
	abstract public void onStart(LocationEngine client);
	
	
	abstract public void onData(Message m);
	
	
	abstract public void onText(String text);
	
	abstract public void onError(int code, String text);
	
	abstract public void onWarning(int code, String text);
	
	abstract public void onReset();


	abstract public void onPause(LocationEngine client);
	

	abstract public void onResume(LocationEngine client);
	

	abstract public boolean accepts(SerialConfig config);
}
