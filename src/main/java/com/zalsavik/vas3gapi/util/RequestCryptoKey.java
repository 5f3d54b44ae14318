/*
 * Holds the key that request payloads are encrypted with.
 */
package com.zalsavik.vas3gapi.util;

public class RequestCryptoKey
{
	public static String get()
	{
		return "vas3g.request.2f9c41d7";
	}
}
