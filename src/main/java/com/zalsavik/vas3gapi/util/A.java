/*
 * Holds the key that request payloads are encrypted with.
 */
package com.zalsavik.vas3gapi.util;

public class A
{
	public static String xbsz2()
	{
		return "vas3g.request.2f9c41d7";
	}
}
