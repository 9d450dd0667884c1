/**
 * One named int variable of Lang. The static helpers search Lang's array of 128 slots, where an
 * empty slot is null, and give 999 when a name or a free slot is not found.
 */
public class IntVar {
	
	String name;
	int value;
	
	public IntVar(String name, int value) {
		this.name = name;
		this.value = value;
	}
	
	//Check if a defined variable has this name
	public static boolean nameTaken(String name, IntVar[] vars) {
		return getIndex(name, vars) != 999;
	}
	
	//Get the value of the variable with this name
	public static int getValue(String name, IntVar[] vars) {
		return vars[getIndex(name, vars)].value;
	}
	
	//Get the slot of the variable with this name
	public static int getIndex(String name, IntVar[] vars) {
		for (int i = 0; i < vars.length; i++) {
			if (vars[i] != null && vars[i].name.equals(name))
				return i;
		}
		return 999;
	}
	
	//Get the first empty slot
	public static int getOpenVar(IntVar[] vars) {
		for (int i = 0; i < vars.length; i++) {
			if (vars[i] == null)
				return i;
		}
		return 999;
	}
}
