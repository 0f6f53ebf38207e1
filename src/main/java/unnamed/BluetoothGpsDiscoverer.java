/*
 * Finds a nearby Bluetooth device whose name contains SLC or GPS and reports the connection URL of
 * its serial service to a listener. startDiscovery starts an inquiry, deviceDiscovered keeps the
 * first matching device, and inquiryCompleted searches that device's services. servicesDiscovered
 * stores the records, and serviceSearchCompleted passes the first record's URL or an error to the
 * listener. stopDiscovery and the failure paths clear the shared device, transaction id and URL.
 */
package unnamed;

import com.pelmerel.microedition.location.extensions.BTGPSDiscovererListener;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;

public final class BluetoothGpsDiscoverer implements DiscoveryListener
{
	
	private int	searchTransactionId	=0;
	private int	devicesSeen			=0;
	
	private DiscoveryAgent agent = null;
	
	private RemoteDevice remoteDevice=null;

	private ServiceRecord[]	          records;
	
	private BTGPSDiscovererListener  btGpsDiscovererListener = null;
	
	private String serverUrl = null;
						
	public BluetoothGpsDiscoverer(BTGPSDiscovererListener btGpsDiscovererListener)
	{

		if (btGpsDiscovererListener != null)
		{
			this.btGpsDiscovererListener = btGpsDiscovererListener;

			try
			{
				// Getting the local device can throw, for example when Bluetooth is off; the error
				// goes to the listener, agent stays null, and startDiscovery later reports that.
				LocalDevice localDevice = LocalDevice.getLocalDevice();
				if (localDevice != null)
				{
					this.agent = localDevice.getDiscoveryAgent();
				}
			}
			catch (Exception e)
			{
				this.btGpsDiscovererListener.notifyDiscoveryError(-1, e.toString());
			}
		}
	}

	public void startDiscovery()
	{
		if (this.remoteDevice != null)
		{
			//device already found, search its services
			searchSerialServices();
			return;
		}
        this.devicesSeen = 0;
		
		try
		{
			if (this.agent != null)
			{
				this.remoteDevice = null;
				this.agent.startInquiry(DiscoveryAgent.GIAC, this);
			}
			else
			{
				this.btGpsDiscovererListener.notifyDiscoveryError(-1, " Discovery Process Failed. Agent");
			}
		}
		catch (Exception e)
		{
			this.btGpsDiscovererListener.notifyDiscoveryError(-1, e.toString());
		}
	}
	
	public void stopDiscovery()
	{
		if (agent != null)
		{
			// Cancels any running inquiry and service search, then clears the chosen device so the
			// next startDiscovery runs a fresh inquiry.
			agent.cancelInquiry(this);
			agent.cancelServiceSearch(this.searchTransactionId);
		}
		
		this.remoteDevice = null;
		this.searchTransactionId = 0;
		serverUrl = null;	
	}
	
	
	public void deviceDiscovered(RemoteDevice remote, DeviceClass cod)
	{
		
		this.devicesSeen++;
		
		try
		{
			String name="";
			
			// A device is taken only while none has been chosen and its name is not exactly
			// BT-GPS; passing false reads the cached name. For example, MyGPS matches through the
			// GPS substring.
			if (remoteDevice == null && remote.getFriendlyName(false).compareTo("BT-GPS")!=0)		
			{	
				  name = remote.getFriendlyName(false);		
				  int slcIndex=-1;
				  int gpsIndex=-1;
				  
				  slcIndex=name.indexOf("SLC");
				  gpsIndex=name.indexOf("GPS");
				  if(slcIndex>=0||gpsIndex>=0)
				  {
					  remoteDevice = remote;
				  }		
			}
			return;
		}
		catch (Throwable e)
		{
				this.btGpsDiscovererListener.notifyDiscoveryError(-1, "Discovery Process Failed. EXCEPTION: " + e.toString());
		}	
	}


    public void inquiryCompleted(int discType)
	{
		if (remoteDevice != null)
		{
			searchSerialServices();
		}
		else
		{
			// A terminated inquiry, as after stopDiscovery, is not reported; any other completion
			// without a device is reported as an error.
			if (discType != DiscoveryListener.INQUIRY_TERMINATED )
			{
				this.btGpsDiscovererListener.notifyDiscoveryError(-1, "Discovery Process Failed. No SLC client Found. return Code: "+discType);
			}
			
			if (discType == 6)
			{
				this.remoteDevice = null;
			}
			
			this.remoteDevice = null;
			serverUrl = null;
		}
		
	}
	
	
	private void searchSerialServices()
	{
		//search service id of SerialPort
		String SERIALPORT_UUID = "0003";
		
		try
		{   
			UUID uuid=new UUID(SERIALPORT_UUID,true);
			
			UUID[] uuids=new UUID[1];						
			uuids[0]=uuid;
			
			// The transaction id is kept so that stopDiscovery can cancel this search.
			this.searchTransactionId = this.agent.searchServices(null,uuids,this.remoteDevice,this);
		}
		catch (Exception e)
		{
			this.btGpsDiscovererListener.notifyDiscoveryError(-1,"Discovery Process Failed. EXCEPTION: " + e.toString());			
		}
	}
	

	public void serviceSearchCompleted(int transID, int respCode)
	{
		this.searchTransactionId = 0;
		
		//success, notify listeners
		if (respCode == DiscoveryListener.SERVICE_SEARCH_COMPLETED)
		{
			// Only the first record is used; its URL asks for no authentication and no encryption.
			this.serverUrl=this.records[0].getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT,false);
		
			
			if(this.serverUrl==null)
			{					
				
				this.btGpsDiscovererListener.notifyDiscoveryError(-1, "No Serial port Services discovered on the SLC Client");
			
			}
			else
			{
				this.btGpsDiscovererListener.notifyDevicesDiscovered(serverUrl,null);
			}
		}
		else
		{
			this.btGpsDiscovererListener.notifyDiscoveryError(-1, "Discovery Process Failed. No Serial port Services discovered on the SLC Client. RetCode = "+respCode);
			
			this.remoteDevice = null;
			serverUrl = null;	
		}
		
	}
	
	public void servicesDiscovered(int transID, ServiceRecord[] servRecord)
	{
		this.records=servRecord;
	}
	
}
