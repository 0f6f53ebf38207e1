/*
 * Receives what a SerialWorker reads from its serial link.
 */
package unnamed;

public interface ResponseHandler
{
    /* a message built from a frame of the link */
    public void onResponse(FramedMessage response);

    /* the link could not be opened or was lost; the worker has ended */
    public void onLinkLost(String reason);
}
