/**
 * Interprets one line of a small command language per call, keeping up to 128 int and 128 string
 * variables in arrays that persist across calls. processLine splits the line on single spaces and
 * replaces each int:name or string:name token with that variable's current value. It then
 * dispatches on the lowercased first token. Misuse is reported on standard error and the call
 * returns normally, but a computed result of 67 throws an Exception out to the caller. Lookup and
 * slot allocation go through static helpers on IntVar and StringVar.
 */
public class Lang {
	
	//Allocate 128 variables of each type
	IntVar[] intVars = new IntVar[128];
	StringVar[] stringVars = new StringVar[128];
	
	//Process a line of code from the user
	public void processLine(String currentLine) throws Exception {
		
		// Splitting on one space means doubled spaces give empty tokens, and an empty line gives a
		// single empty token that reaches the default case.
		String[] lineSegments = currentLine.split(" ");
		
		//Check all code segments for variables. If given, replace with value
		for (int i = 0; i<lineSegments.length;i++) {
			try {
				// Only defined names are replaced, so an unknown name stays as the literal token;
				// a bare "int:" has no second piece and lands in the catch. With x holding 5,
				// "print int:x" becomes "print 5".
				if (lineSegments[i].toLowerCase().startsWith("int:") && IntVar.nameTaken(lineSegments[i].split(":")[1], intVars)) {
					lineSegments[i] = String.valueOf(IntVar.getValue(lineSegments[i].split(":")[1], intVars));
				}
				if (lineSegments[i].toLowerCase().startsWith("string:") && StringVar.nameTaken(lineSegments[i].split(":")[1], stringVars)) {
					lineSegments[i] = StringVar.getValue(lineSegments[i].split(":")[1], stringVars);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				System.out.println("No variable name!");
			}
		}
		
		int count;
		String stringToSave;
		String stringValue;
		
		//Handle all cases of commands and process accordingly
		switch (lineSegments[0].toLowerCase()) {
		
			//Count: Counts all characters from given String
			case "count" :
				if (lineSegments.length < 2) {
					System.err.println("Not enough arguments!");
					break;
				} else if (lineSegments.length >= 3) {
					System.err.println("Too many arguments!");
					break;
				}
				// Tokens hold no spaces, so this measures one word; "count hello" prints 5.
				count = lineSegments[1].length();
				
				if (count == 67)
					throw new Exception("SixSevenErrorrrrrrrr");
				
				System.out.println(count);
				break;
			
			//Change: Changes value of given string or integer variable
			case "change" :
				
				if (lineSegments.length <4) {
					System.err.println("Not enough arguments!");
					break;
				}
				if (lineSegments[1].toLowerCase().equals("int")) {
					if (lineSegments.length > 4) {
						System.err.println("Too many arguments!");
						break;
					}
					
					if (IntVar.nameTaken(lineSegments[2], intVars)) {
						try {
							intVars[IntVar.getIndex(lineSegments[2], intVars)].value = Integer.parseInt(lineSegments[3]);
						} catch (NumberFormatException e) {
							System.err.println("Not a number!");
						}
					} else {
						System.err.println("Variable does not exist!");
					}
				} else if (lineSegments[1].toLowerCase().equals("string")) {
					if (!StringVar.nameTaken(lineSegments[2], stringVars)) {
						System.err.println("Variable does not exist!");
						break;
					}
					stringToSave = "";
					// Rejoins every remaining token with single spaces so a string value may hold
					// several words, then trims the trailing space.
					for (int i = 3; i<lineSegments.length;i++) {
						stringToSave += lineSegments[i] + " ";
					}
					
					stringVars[StringVar.getIndex(lineSegments[2], stringVars)].value = stringToSave.trim();
				} else {
					System.err.println("Wrong Arguments! Use this format:\nchange <int/string> <varname> <value>");
				}
				
				break;
				
			//Print: Prints whatever argument is given, or exits program on easter egg
			case "print" :
				
				try {
					// Reading index 1 doubles as the argument check, because a bare "print" throws
					// ArrayIndexOutOfBoundsException here.
					if (lineSegments[1].equals("67"))
						throw new Exception("SixSevenErrorrrrrrrr");
				} catch (ArrayIndexOutOfBoundsException e) {
					System.err.println("There is no message to print.");
					break;
				}
				
				for (int i = 1; i<lineSegments.length; i++) {
					System.out.print(lineSegments[i] + " ");
				}
				System.out.println("");
				break;
				
			//Add: Adds all given arguments and prints answer
			case "add":
				int answer = 0;
				try {
					if (lineSegments.length <= 2) {
						System.err.println("Not enough arguments!");
						break;
					}
					
					// The loop has no bound and ends when the index runs past the array, landing
					// in the handler that prints the sum; "add 2 3 4" prints 9. A non-number stops
					// it and prints no sum.
					for (int i = 1; true;i++) {
						answer += Integer.parseInt(lineSegments[i]);
					}
				} catch (NumberFormatException e) {
					System.err.println("Some arguments are not a number or variable!");
				} catch (ArrayIndexOutOfBoundsException e) {
					if (answer == 67)
						throw new Exception("SixSevenErrorrrrrrrr");
					System.out.println(answer);
				}
				
				break;
				
			//Sub: Subtracts second argument from first one and prints answer
			case "sub":
				if (lineSegments.length > 3) {
					System.err.println("Too many arguments!");
					break;
				}
				if (lineSegments.length < 3) {
					System.err.println("Not enough arguments!");
					break;
				}
				
				try {
					// Uses the answer declared in the add case, since all cases share one scope;
					// "sub 10 3" prints 7.
					answer = Integer.parseInt(lineSegments[1]) - Integer.parseInt(lineSegments[2]);
					
					if (answer == 67)
						throw new Exception("SixSevenErrorrrrrrrr");
					System.out.println(answer);
				} catch (NumberFormatException e) {
					System.err.println("Some arguments are not a number!");	
				}
				break;
				
			//Def-int: Defines a new integer variable
			case "def-int":
				if (lineSegments.length < 3) {
					System.err.println("Not enough arguments!");
					break;
				} else if (lineSegments.length > 3) {
					System.err.println("Too many arguments!");
					break;
				}
				
				try {
					if (!IntVar.nameTaken(lineSegments[1], intVars)) {
						// When getOpenVar returns 999 the command ends with no message and no new
						// variable.
						if (IntVar.getOpenVar(intVars) == 999)
							break;
						// Nothing changes the array between the two getOpenVar calls, so both give
						// the same slot; a parse failure leaves the array untouched.
						intVars[IntVar.getOpenVar(intVars)] = new IntVar(lineSegments[1],Integer.parseInt(lineSegments[2]));
					} else {
						System.err.println("Name already taken!");
					}
				} catch (NumberFormatException e) {
					System.err.println("Wrong Format!");
				}
				
				break;
				
			//Def-string: Defines a new string variable
			case "def-string":
				// No upper limit here, because every token after the name becomes part of the
				// value.
				if (lineSegments.length < 3) {
					System.err.println("Not enough arguments!");
					break;
				}
				
				if (!StringVar.nameTaken(lineSegments[1], stringVars)) {
					if (StringVar.getOpenVar(stringVars) == 999)
						break;
					
					stringValue = "";
					for (int i = 2; i < lineSegments.length; i++) {
						stringValue += lineSegments[i] + " ";
					}
					stringVars[StringVar.getOpenVar(stringVars)] = new StringVar(lineSegments[1],stringValue.trim());
					break;
				} else {
					System.err.println("Name already taken!");
					break;
				}
				
			//Exit: Exits the program
			case "exit" :
				// System.exit never returns, so control cannot fall through into default.
				System.exit(0);
				
		//Not a command. 
			default :
				System.err.println("Not a command: " + lineSegments[0]);
				break;
		
		}
	}
}
