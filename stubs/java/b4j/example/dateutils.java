// Stands in for the DateUtils library module; the program only runs its _process_globals.
package b4j.example;

public class dateutils {
	public static String _process_globals() throws Exception {
		return "";
	}
}
