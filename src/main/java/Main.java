/*
 * Prints a banner, then passes each standard-input line to one Lang until exit, the end of input or
 * an exception ends the program.
 */
import java.util.Scanner;

public class Main {
	
	public static void main (String[] args) throws Exception {
		
		Lang lang = new Lang();
		Scanner scanner = new Scanner(System.in);
		System.out.println("JIBBERshell version 1.0\n-------------------");
		while (scanner.hasNextLine()) {
			lang.processLine(scanner.nextLine());
		}
		
	}
	
}
