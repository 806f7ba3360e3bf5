/*
 * Tests whether a string is null or has length zero; whitespace counts as content.
 */
package com.fendator.ofilmapp.tools;

public class Util {
	
	public static boolean isEmpty(String text) {
		
		try {
		
			if (text != null && !text.isEmpty())
				return false;
			
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		
		return true;
	}
}
