/*
 * Static helpers that stop the JVM with status 127 or 0 and read a string flag.
 */
package com.dordavia.search.util;

import org.apache.commons.lang3.StringUtils;

public class MiscUtil {	

	public static void exitWithError() {
		System.exit(127);
	}
	


	public static void exitWithSuccess() {
		System.exit(0);
	}
	
	public static boolean getBoolean(String value) {
		// Null, empty or anything but "true", ignoring case, gives false.
		return StringUtils.isNotEmpty(value) && value.equalsIgnoreCase("true");
	}
	
}
