// Stands in for the XUI Views library's XUIViewsUtils module; the program only runs its _process_globals.
package com.sytetec.pulseconfig;

public class xuiviewsutils {
	public static String _process_globals() throws Exception {
		return "";
	}
}
