/*
 * Decodes a 248-byte receiver response into public fields, and the getters turn those raw fields
 * into display values. The constructor walks the payload with a single running offset. Every
 * section takes a constant number of bytes whether or not its data is present, so later sections
 * always start at the same position. The presence flags byte decides which nested objects are
 * created. The getters test the same bits before touching those objects and return 0 when a
 * section is absent.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * AI3 Response Message Class
 */
public final class Ai3Response extends SpeedMessageBase
{
	/**
	 * The no-argument constructor only sets the inherited messageClass; the decoding constructor
	 * calls it first, so that value is set even when the size check then throws.
	 */
	public Ai3Response()
    {
        messageClass = 2;
    }
    
	/**
     * Initializes a new instance of the {@link Ai3Response} class.
     *
     * @param payload Sirf body
     * @param payloadLength Sirf body length
     */
    public Ai3Response(byte[] payload, int payloadLength) throws FrameDecodeException
    {
        // initialize fields to default values
        this();

		// check payload length
        if (payloadLength != 248)
        {
            // Only the declared length is checked. The parse reads up to payload index 77, so the
            // array itself must hold at least that many bytes.
            throw new FrameDecodeException("AI3 Response received with invalid size. Expected = 248. Received = " + payloadLength);
        }

		// start parsing response
        int offset = 0;
        // 0 means that no position data follows
        int error = payload[offset++];
        // With no position data the 72 bytes after the flag are skipped, landing at offset 73. The
        // valid branch reaches the same offset: 20 header bytes plus 3 + 3 + 9 + 7 + 31 section
        // bytes.
        if (error == 0)
        {
            this.valid = false;
            offset += 72;
        }
        else
        {
            this.valid = true;
            this.utcOffset = payload[offset++];
            // skipped
            ++offset;
            this.hemisphere = payload[offset++] != 0;
            // skipped
            ++offset;
            // Multi-byte values are big-endian: each byte is made unsigned and shifted, so 0x01
            // 0x02 gives 258. Cast to short, a week number of 0x8000 or more becomes negative.
            this.weekNumber = (short)((ByteUtil.unsigned(payload[offset++]) << 8) + ByteUtil.unsigned(payload[offset++]));
            this.gpsTimeOffset = (ByteUtil.unsigned(payload[offset++]) << 24) + (ByteUtil.unsigned(payload[offset++]) << 16) + (ByteUtil.unsigned(payload[offset++]) << 8) + ByteUtil.unsigned(payload[offset++]);
            // Four unsigned bytes shifted into an int keep the top bit as the sign, so a first
            // byte of 0xFF yields a negative value in two's complement. getLatitude and
            // getLongitude rely on that sign.
            this.latitude = (ByteUtil.unsigned(payload[offset++]) << 24) + (ByteUtil.unsigned(payload[offset++]) << 16) + (ByteUtil.unsigned(payload[offset++]) << 8) + ByteUtil.unsigned(payload[offset++]);
            this.longitude = (ByteUtil.unsigned(payload[offset++]) << 24) + (ByteUtil.unsigned(payload[offset++]) << 16) + (ByteUtil.unsigned(payload[offset++]) << 8) + ByteUtil.unsigned(payload[offset++]);
            // Bit 0x01 gates velocity, 0x02 signal level and climb rate, 0x04 motion, 0x08 extras
            // and 0x10 channels. When a bit is clear the matching object stays null and its bytes
            // are stepped over.
            this.presenceFlags = payload[offset++];

			// check if velocity data is available
            if ((this.presenceFlags & 0x01) != 0)
            {
                this.velocity = new Velocity();
                // velocity heading
                this.velocity.heading = payload[offset++];
                // velocity north
                this.velocity.velocityNorth = payload[offset++];
                //velocity east
                this.velocity.velocityEast = payload[offset++];
            }
            else
            {
                offset += 3;
            }

			// check if signal data is available
            if ((this.presenceFlags & 0x02) != 0)
            {
                // signal level
                this.signalLevel = (short)((ByteUtil.unsigned(payload[offset++]) << 8) + ByteUtil.unsigned(payload[offset++]));
                // climb rate
                this.climbRate = payload[offset++];

            }
            else
            {
                offset += 3;
            }

			// check if motion data is available
            if ((this.presenceFlags & 0x04) != 0)
            {
                this.motion = new Motion();
                // speed
                this.motion.speed = (short)((ByteUtil.unsigned(payload[offset++]) << 8) + ByteUtil.unsigned(payload[offset++]));
                // true heading
                this.motion.trueHeading = (short)((ByteUtil.unsigned(payload[offset++]) << 8) + ByteUtil.unsigned(payload[offset++]));

                // Motion takes nine bytes: speed and true heading as two big-endian shorts, one
                // skipped byte, three attitude bytes and one more skipped byte.
                ++offset;
                this.motion.attitude.heading = payload[offset++];	// attitude heading
                this.motion.attitude.velocityNorth = payload[offset++];	// attitude north
                this.motion.attitude.velocityEast = payload[offset++];	// attitude east
                ++offset;
            }
            else
            {
                offset += 9;
            }

			// check if extra data is available
            if ((this.presenceFlags & 0x08) != 0)
            {
                this.extras = new Extras();
                offset += 7;
            }
            else
                offset += 7;

			// check if extended data is available
            if ((this.presenceFlags & 0x10) != 0)
            {
                // The channel block is one flag byte and then ten three-byte entries, 31 bytes in
                // all; only the first two bytes of each entry are kept.
                this.channels = new ExtendedInfo();
                this.channels.flags = payload[offset++];
                for (int i = 0; i < 10; i++)
                {
                    this.channels.entries[i] = new ExtendedEntry();
                    this.channels.entries[i].key = payload[offset++];
                    this.channels.entries[i].value = payload[offset++];

                    offset++;
                }
            }
            else
            {
                offset += 31;
            }
        }

		// subframe data
		this.hasSubframe = payload[offset++] != 0;
		offset++;
		if (this.hasSubframe)
		{
			offset += 3;
		}
		else
		{
			offset += 3;
		}

		// correction data
		this.hasCorrections = payload[offset] != 0;
        if (this.hasCorrections)
        {
            this.corrections = new SlotTable();
            for (int i = 0; i < 16; i++)
            {
                this.corrections.slots[i] = new Slot();
            }
        }
    }
    
    public final int getPayloadLength()
    {
        // the response is received from the GPS, not sent to it
        return 0;
    }

    public final byte[] getPayload()
    {
        // the response is received from the GPS, not sent to it
        return null;
    }

    /**
     * Gets the latitude in degrees as a decimal string
     * with 6 decimal places.
     *
     * @return Latitude value
     */
    public final String getLatitude()
    {
        // Scales the signed 32-bit value so 2^32 spans 180 degrees, in millionths: 2^30 gives
        // 45000000, printed as 45.000000. The long arithmetic keeps the product well clear of
        // overflow.
        long microDegrees = this.latitude * 1000000L * 180L / 4294967296L;
        long degrees = microDegrees / 1000000L;
        long fraction;
        // For negatives the fraction is made positive. A value of -1500000 gives degrees -1 and
        // fraction 500000. A value of -703125 gives degrees 0 after truncation toward zero, so the
        // minus is added by hand, giving -0.703125.
        if (microDegrees >= 0L)
            fraction = microDegrees - degrees * 1000000L;
        else
            fraction = microDegrees * -1L + degrees * 1000000L;
        // the integer part carries no sign for values between -1 and 0
        String sign = microDegrees < 0L && degrees == 0L ? "-" : "";
        // Adding 1000000 and dropping the leading digit zero-pads the fraction to six places, so
        // 500 becomes 000500.
        String s = sign + Integer.toString((int)degrees) + "." + Integer.toString((int)(1000000L + fraction)).substring(1);
        return s;
    }

    /**
     * Get longitude value
     * Gets the longitude in degrees as a decimal string
     * with 6 decimal places.
     *
     * @return Longitude value
     */
    public final String getLongitude()
    {
        // Same conversion as getLatitude but with 2^32 spanning 360 degrees, so 2^30 gives
        // 90.000000.
        long microDegrees = this.longitude * 1000000L * 360L / 4294967296L;
        long degrees = microDegrees / 1000000L;
        long fraction;
        if (microDegrees >= 0L)
            fraction = microDegrees - degrees * 1000000L;
        else
            fraction = microDegrees * -1L + degrees * 1000000L;
        // the integer part carries no sign for values between -1 and 0
        String sign = microDegrees < 0L && degrees == 0L ? "-" : "";
        String s = sign + Integer.toString((int)degrees) + "." + Integer.toString((int)(1000000L + fraction)).substring(1);
        return s;
    }

    /**
     * Get signal level
     * 
     * @return Signal level
     */
    public final int getSignalLevelDb() {
        // Without bit 0x02 signalLevel was never read, so 0 is returned. Otherwise 5000 is
        // subtracted before scaling, so a raw 5012 gives 1200.
        if ((this.presenceFlags & 0x02) == 0x00) {
            return 0;
        }
        return (this.signalLevel - 5000) * 100;
    }

    /**
     * Get north velocity
     * Gets the northern velocity of the antenna.
     *
     * @return North velocity
     */
    public final int getVelocityNorth()
    {
        if ((this.presenceFlags & 0x01) == 0x00)
            return 0;

        // velocity is null unless bit 0x01 was set, which is why the flag is tested first. The
        // byte is then decoded as a four-bit exponent and mantissa with unit 125.
        return ByteUtil.decodeRange(this.velocity.velocityNorth, 125);
    }
    
    /**
     * Get east velocity
     * Gets the eastern velocity of the antenna.
     * 
     * @return East velocity
     */
    public final int getVelocityEast()
    {
        if ((this.presenceFlags & 0x01) == 0x00) {
            return 0;
        }
        return ByteUtil.decodeRange(this.velocity.velocityEast, 125);
    }
    
    /**
     * Get heading
     * Gets the horizontal course of the antenna 
     * measured in degrees.
     * 
     * @return Antenna heading
     */
    public final int getHeading()
    {
        if ((this.presenceFlags & 0x01) == 0x00)
            return 0;

        // The unsigned byte covers 0 to 255 in steps of 180/256, so 128 gives 90 and 255 gives 179
        // after integer division.
        return ByteUtil.unsigned(this.velocity.heading) * 180 / 256;
    }
    
    /**
     * Climb rate
     * Gets the climb rate.
     * 
     * @return Climb rate.
     */
    public final int getClimbRate()
    {
        if ((this.presenceFlags & 0x02) == 0x00)
            return 0;
        
        return ByteUtil.decodeRange(this.climbRate, 125);
    }
    
    /**
     * Get true heading
     * Gets the horizontal course of the antenna.
     * 
     * @return True heading of the antenna
     */
    public final int getTrueHeading()
    {
        if ((this.presenceFlags & 0x04) == 0x00)
            return 0;

        // The 16-bit heading is scaled to 360000 per 65536 steps: 16384 gives 16384 * 360000 /
        // 65536 = 90000. A negative short is first lifted into the positive range.
        long heading = this.motion.trueHeading;
        if (heading < 0)
            heading += 65536L;
        heading *= 360000L;
        heading = heading / 65536L;
        return (int)heading;
    }
    
    /**
     * Get antennas speed
     * Gets the antennas horizontal speed.
     * 
     * @return Antennas horizontal speed
     */
    public final int getSpeed()
    {
        if ((this.presenceFlags & 0x04) == 0x00)
            return 0;

        // Raw speed times 62.5, computed as times 625 and then divided by 10 in long arithmetic; a
        // raw 16 gives 1000.
        long speed = this.motion.speed;
        speed *= 625L;
        speed /= 10L;
        return (int)speed;
    }
    
    /**
     * Gets the current date based upon the GPS time
     *
     * @return GPS Time
     */
    public final Date getGpsDate()
    {
        // GPS epoch: 6 January 1980, 00:00 GMT
	Date date = new Date();
	// The calendar is set to GMT so the epoch instant does not shift with the default time zone.
	// Every field down to milliseconds is set because getInstance starts from the current time.
	Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.set(Calendar.DAY_OF_MONTH, 6);
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        cal.set(Calendar.YEAR, 1980);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
	
        long millis = cal.getTime().getTime();
	
        // The week and time offsets are added only for a valid response whose utcOffset is 0; in
        // every other case the epoch itself is returned. One week is 604800000 ms, so weekNumber 1
        // with gpsTimeOffset 0 gives the epoch plus seven days minus 14 seconds.
        if (this.valid)
        {
            if (this.utcOffset == 0)
            {
                // weeks plus offset, minus 14 seconds
                millis += (long)this.weekNumber * 604800000L;
                millis += this.gpsTimeOffset;
                millis -= 14000L;
            }
        }
	date.setTime(millis);
        return date;
    }

    /**
     * True only when the first payload byte was nonzero; when false, none of the position fields
     * below were filled.
     */
    public boolean valid;
    public byte utcOffset;
    public boolean hemisphere;

    public short weekNumber;
    public int gpsTimeOffset;
    
    public int latitude;
    public int longitude;

    /**
     * The getters test this mask before dereferencing velocity or motion, which are null when
     * their bit is clear.
     */
    public byte presenceFlags;
    public Velocity velocity;
    public short signalLevel;
    public byte climbRate;
    public Motion motion;
    public Extras extras;
    public ExtendedInfo channels;
    public boolean hasSubframe;
    public boolean hasCorrections;
    public SlotTable corrections;

    /**
     * attitude is created in the constructor so the parser can fill its three bytes directly.
     */
    public static final class Motion
    {
        public short speed;
        public short trueHeading;
        public Velocity attitude;
        
        public Motion()
        {
            this.attitude = new Velocity();
        }
    }

    /**
     * Three raw bytes, used both for the velocity block and for the motion block's attitude.
     */
    public static final class Velocity
    {
        public byte heading;
        
        public byte velocityNorth;
        
        public byte velocityEast;
    }

    public static final class Extras
    {
    
    }
}
