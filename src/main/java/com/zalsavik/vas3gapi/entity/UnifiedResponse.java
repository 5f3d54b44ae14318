/*
 * Reply body of every newAction call: the encrypted reply in one data field.
 */
package com.zalsavik.vas3gapi.entity;

public class UnifiedResponse
{
	private String data;

	public String getData()
	{
		return data;
	}
}
