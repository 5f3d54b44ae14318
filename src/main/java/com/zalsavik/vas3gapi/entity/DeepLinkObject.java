/*
 * The web link that a deep link carries, handed to VasWebViewActivity as JSON.
 */
package com.zalsavik.vas3gapi.entity;

public class DeepLinkObject
{
	private String link;

	public DeepLinkObject(String link)
	{
		this.link = link;
	}

	public String getLink()
	{
		return link;
	}
}
