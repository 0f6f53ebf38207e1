/*
 * Base of the GSM messages: the message type and the envelope whose choice holds the body. The
 * addressed constructor starts an envelope with an empty choice.
 */
package unnamed;

public abstract class GsmMessage {
    public int messageType;
    public Context envelope;

    public GsmMessage() {
    }

    public GsmMessage(int controlInformation, String destinationId, SourceAddress sourceId) {
        this.envelope = new Context();
        this.envelope.choice = new ChoiceMessage();
    }
}
