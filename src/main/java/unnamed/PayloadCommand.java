/*
 * GSM message of type 4 whose envelope choice carries an AssistanceBlock with a raw byte payload.
 * One constructor adopts an envelope that already holds the block. The other builds the block from
 * bytes and stores it in the envelope's choice. getBytes reads the bytes back out.
 */
package unnamed;

/**
 * GPS command for AssistanceBlock messages.
 */
public final class PayloadCommand extends GsmMessage {
    /**
     * Binary payload.
     */
    private AssistanceBlock assistance;
    
    
    /**
     * Initializes a new instance of the {@link PayloadCommand} class.
     * 
     * @param envelope Gsm Envelope
     */
    public PayloadCommand(Context envelope)
    {
        this.envelope = envelope;
        // The envelope's current choice value must be an AssistanceBlock, or the cast fails.
        this.assistance = (AssistanceBlock)this.envelope.choice.value;
        this.messageType = 4;
    }
    /**
     * Initializes a new instance of the {@link PayloadCommand} class.
     * 
     * @param controlInformation Gsm Envelope Message
     * @param destinationId Gsm Destination id
     * @param sourceId  Gsm Source
     * @param data byte array
     */
    public PayloadCommand(int controlInformation, String destinationId, SourceAddress sourceId, byte[] data)
    {
        super(controlInformation, destinationId, sourceId);
        this.messageType = 4;
        this.assistance = new AssistanceBlock();
        this.setPayload(data);
        // setAssistanceChoice stores the block under choice index 5.
        this.envelope.choice.setAssistanceChoice(this.assistance);
    }
    
    /**
     * Gets Payload
     */
    public final byte[] getBytes()
    {
	if (assistance == null) {
	    return null;
	}
	if (assistance.primary == null) {
	    return null;
	}
	// Only a primary choice at index 3 holds the octet string; anything else, or a missing block,
	// yields null.
	if (assistance.primary.index != 3) {
	    return null;
	}
	
 	OctetString octetStr = (OctetString)this.assistance.primary.value;

	byte[] data;
	try {
	    // Returns a new array filled byte by byte, and any exception while getting the length
	    // yields null.
	    data = new byte[octetStr.length()];
	} catch (Exception e) {
	    return null;
	}

	for (int i = 0; i < data.length; i++) {
	    data[i] = octetStr.value[i];
	}
        
        return data;
    }
    
    /**
     * Sets Payload
     */
    private void setPayload(byte[] payload)
    {
        OctetString octetString = new OctetString(payload);
        this.assistance.primary = new ChoiceThree();
        this.assistance.primary.select(octetString);
    }
}
