/*
 * Stores single values in a RecordStore named rockysave, one value per record, using record ids as
 * fixed slots. openStore keeps the store only if it is empty or holds exactly the expected count;
 * otherwise it deletes and recreates it. The add methods walk the slots in order from
 * nextRecordId: when that slot already exists they step past it and return its id, otherwise they
 * append the encoded value. Update and read methods address a record directly by id. Each value is
 * encoded with DataOutputStream through one shared buffer, which is reset after every write.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ResourceManager {
	/**
	 * The field shares its name with the class, so RecordStore.x calls go through this field;
	 * static calls such as openRecordStore and deleteRecordStore still work while it is null.
	 */
	private RecordStore RecordStore  = null;
	private String storeName ="rockysave";
	/**
	 * Each write flushes, copies out and resets this buffer, so it holds at most one value between
	 * calls.
	 */
	private ByteArrayOutputStream buffer = null;
	private DataOutputStream out = null;
	private byte[] bytes = null;
	/**
	 * Starts at 1 because RMS record ids begin at 1.
	 */
	public int nextRecordId = 1;
	

public ResourceManager(){
 buffer = new ByteArrayOutputStream();
  out = new DataOutputStream(buffer);

}


	
/**
 * n is the expected record count. Example: a store with 5 records opened with n 5 is kept and 5 is
 * returned; with n 7 it is deleted, reopened empty and 0 is returned. nextRecordId changes only on
 * a rebuild.
 */
public final int openStore(int n) {
		
	int records = 0;
	
    try {
      	
    RecordStore = RecordStore.openRecordStore(storeName,/* name */ true); 
					/* createIfNecessary */
				
     if (((records = RecordStore.getNumRecords()) == 0) || (records ==  n)) {}

		 else {
 		 // The store is closed first because deleteRecordStore fails on a store that is still
 		 // open.
 		 RecordStore.closeRecordStore();
		
		 RecordStore.deleteRecordStore(storeName);
		 RecordStore = RecordStore.openRecordStore(storeName, true);
		 records = RecordStore.getNumRecords();
		 // A recreated store is empty, so this sets nextRecordId back to 1.
		 nextRecordId = records+1;
//open the fresh database
		}
     			
			}

		catch (RecordStoreException e) { 		
		System.out.println( e.getMessage());
		System.err.println( e.getMessage()); 
		  }
		return records;

}



/**
 * Returns the existing id when the slot is skipped, or the new record id when a value is added.
 * Example: with 3 records and nextRecordId 2, it returns 2 without writing and moves on to 3; with
 * nextRecordId 4, it appends the byte.
 */
public final int addByte(byte b) {
		int records = nextRecordId;
		
		try {
		  	if (RecordStore.getNumRecords() >= nextRecordId) {
			nextRecordId ++;
			return (records);
			}	
		      	// -1 remains the result if the encoding or addRecord throws.
		      	records = -1;
				
				out.writeByte(b);
				out.flush();
				bytes = buffer.toByteArray();
				    // The buffer is reset before addRecord, so the next call starts empty even if
				    // the add throws.
				    buffer.reset();
				records = RecordStore.addRecord(bytes,/* data */
									 0,/* offset */
									bytes.length); /*numBytes*/
					bytes = null;	   

		// nextRecordId follows the id the store actually assigned.
		if (records > 0) nextRecordId = records + 1;		
			}
		catch (RecordStoreException e) {
		
			System.out.println("Class : ResMgr    Method : AddByte");}
			catch (IOException ie) {
			
    			System.out.println("Class :  ResMgr   Method : AddByte");}
		return records;
}


/**
 * Uses the same slot logic as addByte, storing the one-byte boolean encoding.
 */
public final int addBoolean(boolean b) {
int records = nextRecordId;
	try {
		 	if (RecordStore.getNumRecords() >= nextRecordId) {
			nextRecordId ++;
			return (records);
			}
		
			records = -1;
		out.writeBoolean(b);
		out.flush();
		bytes = buffer.toByteArray();
		       		buffer.reset();
		
		  records =  RecordStore.addRecord(bytes,/* data */  
							0,/* offset */ 
						    bytes.length); /*numBytes*/
							
					bytes = null;

	if (records >0)	nextRecordId = records+1;
   	}
		catch (RecordStoreException e) {
     		
			System.out.println("Class :  Resmgr   Method : AddBoolean");
			}
				catch (IOException ie) {
			
		    System.out.println("Class : ResMgr    Method : AddBoolean");
			} 
		return records;

}

/**
 * Uses the same slot logic, storing a four-byte big-endian int.
 */
public final int addInt(int i){
		int records = nextRecordId;
try {
	 if (RecordStore.getNumRecords() >= nextRecordId) {
			nextRecordId ++;
			return (records);
		}
			records = -1;
			out.writeInt(i);
			out.flush();
			bytes = buffer.toByteArray();
			  buffer.reset();
			
		    records = RecordStore.addRecord(bytes,/* data */
	   							0,/* offset */
   								bytes.length); /*numBytes*/
						
			bytes = null;
if (records >0) nextRecordId =records +1;
			return records;
	}
			catch (RecordStoreException e) {  
			
			}
					catch (IOException ie) { 
		 }
						
		// Reached only after a caught exception, because a successful add returns inside the try.
		System.out.println("Class :  Resmgr   Method : AddInt");
						return records;

}


/**
 * b is the record id to overwrite. Returns false without writing when b is above the record count,
 * or when the encoding or setRecord throws.
 */
public final boolean updateByte(int b, byte nb) {
boolean	recordChanged = true;
try {
		if (RecordStore.getNumRecords() < b) 
			return false;
			out.writeByte(nb);
			out.flush();
			 bytes = buffer.toByteArray();
					buffer.reset();
			
		// The buffer is reset as soon as its bytes are taken, so a failed write leaves nothing
		// behind for the next value.
		RecordStore.setRecord(b,/* recordId */ 
							bytes,/* data */      
							0, /* offset */  
							bytes.length);/* numBytes */
					bytes = null;
		
}catch (RecordStoreException e) { 
		System.out.println("Class :  Resmgr   Method : UpdateByte");
		recordChanged = false;

		
} catch (IOException ie) { 
		
		System.out.println("Class :  Resmgr   Method : UpdateByte");
		recordChanged = false;

}

return(recordChanged);

}

/**
 * Works like updateByte, and the record ends up holding one byte.
 */
public final boolean updateBoolean(int b, boolean nb) {
boolean	recordChanged = true;
try {
				if (RecordStore.getNumRecords() < b) 
			return false;
			
			
			out.writeBoolean(nb);
			out.flush();
			bytes = buffer.toByteArray();
						buffer.reset();
			
			 RecordStore.setRecord(b,/* recordId */ 
							bytes,/* data */      
							0, /* offset */  
							bytes.length); /* numBytes */
					bytes = null;
		

	
	 }catch (RecordStoreException e) { 
		System.out.println("Class :  Resmgr   Method : UpdateBoolean");
		recordChanged = false;
	} catch (IOException ie) { System.out.println("Class :  Resmgr   Method : UpdateBoolean");
		recordChanged = false;
	}

	return (recordChanged);


}

/**
 * setRecord replaces the whole record, so its size changes to four bytes if it held a shorter
 * value.
 */
public final boolean updateInt(int b, int nb) {
boolean	recordChanged = true;
try {
				if (RecordStore.getNumRecords() < b) 
			return false;

		    out.writeInt( nb);
			out.flush();
			 bytes = buffer.toByteArray();
					buffer.reset();

		RecordStore.setRecord(b,/* recordId */ 
							bytes,/* data */      
							0, /* offset */  
							bytes.length);/* numBytes */

				bytes = null;

	  }catch (RecordStoreException e) { 
		System.out.println("Class :  Resmgr   Method : UpdateBoolean");
		recordChanged = false;
		} catch (IOException ie) { 
		System.out.println("Class :  Resmgr   Method : UpdateBoolean");
		recordChanged = false;
		}
		
	 return (recordChanged);

		
}

/**
 * The record is copied into a fresh 6-byte buffer; a longer record makes getRecord throw, and -1
 * is returned.
 */
public final byte readByte(int i) {
	
			try {
			byte [] tempbytes = new byte[6];
    		// The stream wraps the array before it is filled and reads whatever getRecord copies
    		// in, since both share the array.
    		ByteArrayInputStream bin = new ByteArrayInputStream(tempbytes);
	    	DataInputStream in = new DataInputStream(bin);
			RecordStore.getRecord(i,//recordId
								tempbytes, // buffer
	 		 					0);  // int offset
			
		return in.readByte();
			
			}catch (Exception e){  
					System.out.println("Class :  Resmgr   Method : REadByte");
					return (byte)(-1);
					}
}

/**
 * Any nonzero first byte reads as true, and false is returned on any exception.
 */
public final boolean readBoolean(int i) {
			try {
			byte [] tempbytes = new byte[6];
    		ByteArrayInputStream bin = new ByteArrayInputStream(tempbytes);
	    	DataInputStream in = new DataInputStream(bin);
			RecordStore.getRecord(i,//recordId
								tempbytes, // buffer
	 		 					0);  // int offset
			
		return in.readBoolean();
			

			
			}catch (Exception e) {  
					System.out.println("Class :  Resmgr   Method :ReadBoolean");
				return false;
			}
}

/**
 * Decodes the first four bytes big-endian, and returns 0 on an exception.
 */
public final int readInt(int i) {

          try {
			byte [] tempbytes = new byte[6];
    		ByteArrayInputStream bin = new ByteArrayInputStream(tempbytes);
	    	DataInputStream in = new DataInputStream(bin);
			RecordStore.getRecord(i,//recordId
								tempbytes, // buffer
	 		 					0);  // int offset
			
		// A record shorter than four bytes is padded by the buffer's zeros instead of failing.
		// Example: a one-byte record holding 1 reads as 16777216.
		return in.readInt();
			
			}catch (Exception e) {  
			System.out.println("Class :  Resmgr   Method : ReadInt");
			return 0;
			} 

 
}  
}
