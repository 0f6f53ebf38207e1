/*
 * Reads and writes a choice value whose index selects among message bodies, with an extension
 * range for other choices. Root choices are sent as a number bounded by 8 and stored as index =
 * number + 1. Extended choices are sent as a small number, stored as index = number + 9, and carry
 * a raw byte array body. The typed setters pair each body type with the index that writeTo
 * expects.
 */
package unnamed;

import java.io.IOException;

public final class ChoiceMessage extends ChoiceValue {
    public final void readFrom(BitReader bitReader) throws DecodeException, IOException {
        int choice = 0;
        boolean extended = bitReader.readBit();
        if (extended) {
            // In the extension range the body is read as an opaque byte array after align(),
            // so choices without a known type still decode.
            choice = bitReader.readSmallNumber();
            this.index = choice + 9;
            bitReader.align();
            ByteArrayValue byteArrayValue = new ByteArrayValue();
            byteArrayValue.decode(bitReader);
            super.set(this.index, byteArrayValue);
        } else {
            choice = (int)bitReader.readConstrainedWhole(8L, "index");
            this.index = choice + 1;
            // Only wire numbers 0, 2, 4 and 5 are accepted, giving indexes 1, 3, 5 and 6. Any
            // other number throws ChoiceException with the reader and the number.
            switch (choice) {
                case 0: {
                    FirstOption firstOption = new FirstOption();
                    firstOption.decode(bitReader);
                    this.value = firstOption;
                    break;
                }
                case 2: {
                    OptionalFields optionalFields = new OptionalFields();
                    optionalFields.decode(bitReader);
                    this.value = optionalFields;
                    break;
                }
                case 4: {
                    AssistanceBlock assistanceBlock = new AssistanceBlock();
                    assistanceBlock.decode(bitReader);
                    this.value = assistanceBlock;
                    break;
                }
                case 5: {
                    SixthOption sixthOption = new SixthOption();
                    sixthOption.decode(bitReader);
                    this.value = sixthOption;
                    break;
                }
                default: {
                    throw new ChoiceException(bitReader, choice);
                }
            }
        }
    }

    public final void writeTo(BitEncoder bitEncoder) throws DecodeException, IOException {
        // Indexes above 8 form the extension range, mirroring the +9 offset in readFrom.
        boolean extended = this.index > 8;
        bitEncoder.writeBit(extended);
        if (extended) {
            bitEncoder.writeSmallNumber(this.index - 9);
            ByteArrayValue byteArrayValue = (ByteArrayValue)this.value;
            bitEncoder.realign();
            byteArrayValue.encode(bitEncoder);
        } else {
            bitEncoder.writeConstrainedWhole(this.index - 1, 8L, "index");
            // writeTo handles indexes 2, 4, 5 and 6, and the value must be of the type cast for
            // its index. For example, setAssistanceChoice sets index 5, which is written as 4, and
            // readFrom turns 4 back into index 5 with an AssistanceBlock.
            switch (this.index) {
                case 2: {
                    LocationMessage locationMessage = (LocationMessage)this.value;
                    locationMessage.encode(bitEncoder);
                    break;
                }
                case 4: {
                    FourthOption fourthOption = (FourthOption)this.value;
                    fourthOption.encode(bitEncoder);
                    break;
                }
                case 5: {
                    AssistanceBlock assistanceBlock = (AssistanceBlock)this.value;
                    assistanceBlock.encode(bitEncoder);
                    break;
                }
                case 6: {
                    SixthOption sixthOption = (SixthOption)this.value;
                    sixthOption.encode(bitEncoder);
                    break;
                }
                default: {
                    throw new ChoiceException();
                }
            }
        }
    }

    public final void setLocationChoice(LocationMessage value) {
        super.set(2, value);
    }

    public final void setFourthOption(FourthOption value) {
        super.set(4, value);
    }

    public final void setAssistanceChoice(AssistanceBlock value) {
        super.set(5, value);
    }

    public final void setSixthOption(SixthOption value) {
        super.set(6, value);
    }
}
