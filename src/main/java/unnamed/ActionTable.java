/*
 * Picks one of two fixed int tables from the file name given to the constructor, then serves
 * entries from it by index. The bag file name selects the short table; any other name, a null name
 * (the exception is caught) or the no-argument constructor leaves the boxer table selected.
 */
package unnamed;

public final class ActionTable {
	private int id= 0 ;

	
 public ActionTable(){
	}

public ActionTable(String fileName){
	try {
			System.out.println("ACTIONTABLE LOADING");
			// Each listed name returns early, so the second message prints only for unlisted
			// names; the three other listed names set the value the field already holds.
			if (fileName.compareTo("/bag.mtra")== 0) { id=1; return; }
				else if  (fileName.compareTo("/apollo.mtra")== 0) { id=0; return; }
				else if  (fileName.compareTo("/sparring.mtra")== 0) { id=0; return; }
				else if  (fileName.compareTo("/rocky.mtra")== 0) { id=0; return; }
			System.out.println("ACTIONTABLE LOADED "+fileName);
	}catch(Exception e) { System.out.println("Class :  ActionTable_   Method : ActionTAble_");
		System.out.println(e.toString());
	}

}




private static final int[] boxerActions = { 
		0x1B0000,0x120000,0x150000,0x150000,0x0F0000,0x160000,0x140000,0x140000,0x1E0000,0x050000,0x0E0000,0x130000,0x140000,0x170000,0x090000,0x120000,

    						0x120000,0x160000,0x190000,0x0D0000,0x0A0000,0x050000,0x1D0000,0x080000,0x050000,0x0A0000,0x0A0000,0x150000,0x140000,0x130000,0x0A0000,0x120000,

    						0x210000,0x1D0000,0x2D0000,0x140000,0x190000,0x280000,0x500000,0x0F0000,0x0A0000,0x050000,0x090000,0x050000,0x110000,0x0F0000,0x0A0000,0x0E0000,

    0x0E0000};





private static final int[] bagActions = {0x140000,0x140000,0x080000,0x0C0000,0x080000 };
       
/**
 * There is no bounds check: i must be below 49 for the boxer table or below 5 for the bag table,
 * or an ArrayIndexOutOfBoundsException is thrown.
 */
public final int getAction(int i) {
	int [] array =(id ==0)?boxerActions:bagActions;
	return array[i];
}
}
