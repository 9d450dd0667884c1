/*
 * Drives Lang one line at a time as Main does, reading what it prints, and starts Main itself in a
 * child JVM for the banner and exit.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class ShellTest {
	
	/**
	 * JUnit Jupiter makes a new test-class instance for each test method by default, so every test
	 * starts with its own Lang and no variables left over from another test.
	 */
	Lang lang = new Lang();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	ByteArrayOutputStream err = new ByteArrayOutputStream();
	/**
	 * The real streams are saved at construction, before capture() replaces them, so restore() can
	 * put them back after each test.
	 */
	PrintStream oldOut = System.out;
	PrintStream oldErr = System.err;
	
	@BeforeEach
	void capture() {
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
	}
	
	@AfterEach
	void restore() {
		System.setOut(oldOut);
		System.setErr(oldErr);
	}
	
	//Run lines and give what they printed to standard output
	String run(String... lines) throws Exception {
		// The buffer builds up across calls within one test, so it is cleared first and the result
		// holds only this call's output.
		out.reset();
		for (String line : lines)
			lang.processLine(line);
		// Carriage returns are dropped so expectations written with \n also hold where the line
		// separator is \r\n.
		return out.toString().replace("\r", "");
	}
	
	//Start Main in a child JVM, type the input, and give what it printed once it ended with status 0
	String start(String input) throws Exception {
		// Uses the java launcher of the JVM running the tests, and its class path, so the child
		// can find Main.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process shell = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "Main")
				.redirectErrorStream(true).start();
		// All input is written and stdin is closed, so the child reaches end of input even when
		// the script has no exit line.
		shell.getOutputStream().write(input.getBytes());
		shell.getOutputStream().close();
		// readAllBytes waits until the child closes its output; stderr is merged into it, so any
		// error text would show in the failure message below.
		String printed = new String(shell.getInputStream().readAllBytes()).replace("\r", "");
		assertEquals(0, shell.waitFor(), printed);
		return printed;
	}
	
	@Test
	void startsAnswersAndExits() throws Exception {
		String banner = "JIBBERshell version 1.0\n-------------------\n";
		// The line after exit is never run, since "never" does not appear in the output.
		assertEquals(banner + "5\n", start("add 2 3\nexit\nprint never\n"));
		//A piped script may end without exit
		assertEquals(banner + "5\n", start("add 2 3\n"));
	}
	
	@Test
	void intVariables() throws Exception {
		// An undefined int:y is printed as its literal token, and every printed word is followed
		// by a space.
		assertEquals("5 int:y \n", run("def-int x 5", "print int:x int:y"));
		assertEquals("9 \n", run("change int x 9", "print int:x"));
	}
	
	@Test
	void stringVariables() throws Exception {
		assertEquals("two words \n", run("def-string s two words", "print string:s"));
		assertEquals("a b c \n", run("change string s a b c", "print string:s"));
	}
	
	@Test
	void printCountAddSub() throws Exception {
		assertEquals("hi there \n", run("print hi there"));
		assertEquals("5\n", run("count hello"));
		assertEquals("9\n", run("add 2 3 4"));
		assertEquals("7\n", run("sub 10 3"));
	}
	
	@Test
	void sixtySevenThrows() {
		for (String line : new String[] {"count " + "x".repeat(67), "add 60 7", "sub 70 3", "print 67"})
			assertThrows(Exception.class, () -> lang.processLine(line), line);
	}
	
	@Test
	void misuseIsReportedAndTheShellGoesOn() throws Exception {
		// Defines x and s so the cases below have existing names to collide with or change.
		run("def-int x 1", "def-string s a");
		String[][] cases = {
			{"count", "Not enough arguments!"}, {"count a b", "Too many arguments!"},
			{"change int x", "Not enough arguments!"}, {"change int x 1 2", "Too many arguments!"},
			{"change int x q", "Not a number!"}, {"change int y 1", "Variable does not exist!"},
			{"change string t a", "Variable does not exist!"}, {"change float x 1", "Wrong Arguments!"},
			{"print", "There is no message to print."}, {"add 1", "Not enough arguments!"},
			{"add 1 q", "Some arguments are not a number or variable!"}, {"sub 1", "Not enough arguments!"},
			{"sub 1 2 3", "Too many arguments!"}, {"sub 1 q", "Some arguments are not a number!"},
			{"def-int y", "Not enough arguments!"}, {"def-int y 1 2", "Too many arguments!"},
			{"def-int y q", "Wrong Format!"}, {"def-int x 2", "Name already taken!"},
			{"def-string t", "Not enough arguments!"}, {"def-string s b", "Name already taken!"},
			{"jump", "Not a command: jump"}};
		for (String[] c : cases) {
			err.reset();
			// Misuse prints nothing to standard output; only the start of the stderr message is
			// checked.
			assertEquals("", run(c[0]), c[0]);
			assertTrue(err.toString().startsWith(c[1]), c[0]);
		}
		assertEquals("No variable name!\n", run("int:"));
		// The failed changes above left x at 1 and s at a.
		assertEquals("1 a \n", run("print int:x string:s"));
	}
	
	@Test
	void fullTableTakesNoMore() throws Exception {
		// 128 definitions of each kind fill both tables.
		for (int i = 0; i < 128; i++)
			run("def-int i" + i + " " + i, "def-string s" + i + " v");
		err.reset();
		// With both tables full, the extra definitions are dropped without any error, so both
		// extra tokens print literally.
		assertEquals("127 v int:extra string:extra \n",
				run("def-int extra 1", "def-string extra w", "print int:i127 string:s127 int:extra string:extra"));
		assertEquals("", err.toString());
	}
}
