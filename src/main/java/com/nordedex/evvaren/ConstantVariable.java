/*
 * Mutable static strings, all starting empty, that any class in the process can read or overwrite.
 */
package com.nordedex.evvaren;

public class ConstantVariable {
	
	public static String title_ifrackle="";
	public static String desc_ifrackle="";
	public static String title_fb="";
	public static String desc_fb="";
	public static String imagepath="";
	public static String userid="";
	
	public static String response="";
	public static String urlofimage="";

}
