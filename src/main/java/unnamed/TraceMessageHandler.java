/*
 * The MessageHandler the location engine gives its serial worker: whatever it is told goes to
 * ErrorLog.trace.
 */
package unnamed;

/**
 * Logs every callback through ErrorLog.trace. Only setActive changes state, storing the flag in
 * the inherited active field before logging it.
 */
public final class TraceMessageHandler extends MessageHandler
{
    public final void setActive(boolean active)
    {
        this.active = active;
        ErrorLog.trace("Serial link active: " + active);
    }

    public final void onStop(LocationEngine client)
    {
        ErrorLog.trace("Serial link stopped");
    }

    public final void onStart(LocationEngine client)
    {
        ErrorLog.trace("Serial link started");
    }

    public final void onData(Message m)
    {
        // m.body must be non-null, since its length is part of the trace line.
        ErrorLog.trace("Message " + m.id + " of " + m.body.length + " bytes");
    }

    public final void onText(String text)
    {
        ErrorLog.trace(text);
    }

    public final void onError(int code, String text)
    {
        ErrorLog.trace("Error " + code + ": " + text);
    }

    public final void onWarning(int code, String text)
    {
        ErrorLog.trace("Warning " + code + ": " + text);
    }

    public final void onReset()
    {
        ErrorLog.trace("Serial link reset");
    }

    public final void onPause(LocationEngine client)
    {
        ErrorLog.trace("Serial link paused");
    }

    public final void onResume(LocationEngine client)
    {
        ErrorLog.trace("Serial link resumed");
    }

    /* takes any serial link */
    public final boolean accepts(SerialConfig config)
    {
        // Returns true for every config, including one whose url is null, so this handler accepts
        // any link it is offered.
        return true;
    }
}
