// Stands in for the CSSUtils library module; the program only runs its _process_globals.
package b4j.example;

public class cssutils {
	public static String _process_globals() throws Exception {
		return "";
	}
}
