/*
 * Keeps one stored location, with latitude, longitude, altitude and the time it was saved, in a
 * record store so it persists. The constructor loads record 1. save writes a new fix unless the
 * stored one is under ten minutes old, and isFresh tells whether it is under an hour old.
 * getInstance shares one lazily created instance.
 */
package unnamed;

import com.pelmerel.microedition.location.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class ReferenceLocation
{
	static private ReferenceLocation instance = null;
	
	public double latitude;
	public double longitude;
	public float altitude;
	
	/**
	 * Zero means nothing was loaded or saved, so isFresh returns false and save writes at once.
	 */
	private long timestamp = 0;
	
	static private final String RECORDSTORE_NAME = "SiRFStudioReferenceLocation";
	
	static public ReferenceLocation getInstance()
	{
		if (instance == null)
		{
			instance = new ReferenceLocation();
		}
		return instance;
	}

	
	public ReferenceLocation()
	{
		/* load the data */
		load();
	}
	
	
	private void load()
	{
		ByteArrayInputStream bais = null;
		DataInputStream dis = null;
		RecordStore rs = null;
		try
        {
			// Creating the store on first use leaves it empty; getRecord(1) then throws, and the
			// catch leaves every field at its default.
			rs = RecordStore.openRecordStore(RECORDSTORE_NAME, true);
			byte[] bytes = rs.getRecord(1);
			bais = new ByteArrayInputStream(bytes);
			dis = new DataInputStream(bais);
			latitude = dis.readDouble();
			longitude = dis.readDouble();
			// Fields are read in the order save writes them: two doubles, a float, then the long
			// timestamp.
			altitude = dis.readFloat();
			/* read the timestamp */
			timestamp = dis.readLong();
        }
        catch(Exception e)
        {
        	return;
        }
        finally
        {
        	try
        	{
        		if (dis != null) dis.close();
        		if (bais != null) bais.close();
        		if (rs != null) rs.closeRecordStore();
        	}
        	catch (Exception e) {}
        }
	}
	
	
	/*
	 * Save the location to be a recently valid fix
	 */
	final public void save(Location loc)
	{
		/* dont save if the stored one is less than 10 minutes old */
		if (this.timestamp > 0 && (System.currentTimeMillis() - this.timestamp < 10*60*1000)) return;
		
		RecordStore rs = null;
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
        try
        {
			rs = RecordStore.openRecordStore(RECORDSTORE_NAME, true);
			
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);

			// Fields are updated as they are written, so an exception part way through can change
			// them even though no record is stored.
			this.latitude = loc.getQualifiedCoordinates().getLatitude();
			dos.writeDouble(this.latitude);
			
			this.longitude = loc.getQualifiedCoordinates().getLongitude();
			dos.writeDouble(this.longitude);
			
			this.altitude = loc.getQualifiedCoordinates().getAltitude();
			dos.writeFloat(this.altitude);

			/* timestamp stored as well */
			this.timestamp = System.currentTimeMillis();
			dos.writeLong(this.timestamp);
			
			dos.flush();
			
            /* this is the first time, add otherwise modify */
            if (rs.getNumRecords() == 0)
            {
                // The first record in a new store gets id 1, the id that load and setRecord use.
                rs.addRecord(baos.toByteArray(), 0, baos.size());
            }
            else
            {
            	rs.setRecord(1, baos.toByteArray(), 0, baos.size());
            }
        }
        catch(Exception e)
        {
        	return;
        }
        finally
        {
        	try
        	{
        		if (dos != null) dos.close();
        		if (baos != null) baos.close();
        		if (rs != null) rs.closeRecordStore();
        	}
        	catch (Exception e) {}
        }
	}

	
	final public boolean isFresh()
	{
		/* fresh if it was saved less than 1 hour ago */
		boolean isFresh = (this.timestamp > 0 && (System.currentTimeMillis() - this.timestamp < 60*60*1000));
		
		return isFresh;
	}
	
}
