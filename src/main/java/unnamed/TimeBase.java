package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/*
 * TimeBase is the base class for date/time objects sharing
 * common format conventions with calendar dates.
 */
public abstract class TimeBase extends ShortMessage
{
	static short[] daysPerMonth = { 0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

	/*
	 * Constructor limited to first message ID code and whether the
	 * time in question can have an associated time zone
	 */
	public TimeBase(short messageId, boolean zoneAvailable)
	{
		super(messageId);
		
		this.zoneAvailable = zoneAvailable;
		
		reset();
	}
	
	
	/*
	 * Reset marks the date and hour as unset and zeroes the remaining fields
	 */
	public void reset()
	{
		day = year = month = hour = -1;
		minute = second = hundredths = zoneMinutes = zoneHours = 0;
		this.zoneSet = this.zoneAvailable;
	}


	/*
	 * Convert the date-time sequence to a Java Calendar instance.
	 */
	public final Calendar toCalendar()
	{
		/* set up the calendar in the stored GMT offset */
		Calendar cal = Calendar.getInstance();

		StringBuffer zone = new StringBuffer(zoneHours < 0 || zoneMinutes < 0 ? "GMT-" : "GMT+");
		zone.append(Math.abs(zoneHours)).append(':');
		appendPadded(zone, 2, Math.abs(zoneMinutes));
		cal.setTimeZone(TimeZone.getTimeZone(zone.toString()));

		cal.set(Calendar.YEAR, this.year);
		cal.set(Calendar.MONTH, this.month - 1);
		cal.set(Calendar.DATE, this.day);
		cal.set(Calendar.HOUR_OF_DAY, this.hour);
		cal.set(Calendar.MINUTE, this.minute);
		cal.set(Calendar.SECOND, this.second);
		cal.set(Calendar.MILLISECOND, this.hundredths * 10);
		
		return cal;
	}


	/** 
	 * Clear resets the fields like reset and also empties the display text.
	 */
	public void clear()
	{
		this.day = this.month = this.year = this.hour = -1;
		this.zoneMinutes = this.zoneHours = this.second = this.minute = this.hundredths = 0;
		this.zoneSet = this.zoneAvailable;
		
		/* empty display string (to be recreated from scratch) */
		this.text = "";			


	}


	/*
	 * Compare this time to another TimeBase instance or a Calendar.
	 */
	public boolean equals(Object obj)
	{
		if (obj instanceof TimeBase)
		{
			TimeBase tb = (TimeBase) obj;
			return (this.toCalendar().equals(tb.toCalendar()));
		}
		else if (obj instanceof Calendar)
		{
			return this.toCalendar().equals((Calendar) obj);
		}
		else
		{
			return false;
		}
	}
	
	
	/*
	 * Date fields
	 */
	public transient int day;
	public transient int month;
	public transient int year;

	
	/*
	 * Time of day fields
	 */
	public transient int hour;
	public transient int minute;
	public transient int second;
	public transient int hundredths;
	
	
	/*
	 * Time zone offset
	 */
	public transient int zoneHours;
	public transient int zoneMinutes;
	
	public transient boolean zoneSet;
	public transient boolean zoneAvailable; 
	
	
	/*
	 * appendPadded appends the value using exactly width characters: zeros pad
	 * a shorter value on the left, a longer one keeps only its last digits.
	 */ 
	static public void appendPadded(StringBuffer buffer, int width, int value)
	{
		String str;
		int len;
		
		str = String.valueOf(value);
		if ((len = str.length()) < width)
		{
			for (int i = len; i < width; i++)
			{
				buffer.append('0');
			}
		}
		else if (len > width)
		{
			str = str.substring(len-width);
		}
		buffer.append(str);
	}
	

	public final void appendField(int width, int value)
	{
		appendPadded(this.buffer, width, value); 
	}

}
