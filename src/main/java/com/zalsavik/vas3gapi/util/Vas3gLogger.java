/*
 * Prints one line a message, headed by the class's tag and the method.
 */
package com.zalsavik.vas3gapi.util;

public class Vas3gLogger
{
	private final String tag;

	public Vas3gLogger(String tag)
	{
		this.tag = tag;
	}

	public void log(String method, String message)
	{
		System.out.println(tag + ": " + method + ": " + message);
	}
}
