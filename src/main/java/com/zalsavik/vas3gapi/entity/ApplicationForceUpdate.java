/*
 * Result subtype holding a force-update answer: a version code, whether the update is forced, a
 * link, message texts and image paths. makeError builds a new blank instance and copies only
 * success, code and message from the base error. Both that path and direct use end in
 * makeUnity2018_2Friendly. It replaces every null String field, including the inherited message,
 * with an empty string and returns the same object for chaining.
 */
package com.zalsavik.vas3gapi.entity;

public class ApplicationForceUpdate extends Result
{
	private int versionCode;
	private String messageTitle;
	private String messageIconPath;
	private String messageImagePath;
	private boolean force;
	private String url;
	private String notificationMessage;

	public int getVersionCode()
	{
		return versionCode;
	}

	public void setVersionCode(int versionCode)
	{
		this.versionCode = versionCode;
	}

	public String getMessageTitle()
	{
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle)
	{
		this.messageTitle = messageTitle;
	}

	public String getMessageIconPath()
	{
		return messageIconPath;
	}

	public void setMessageIconPath(String messageIconPath)
	{
		this.messageIconPath = messageIconPath;
	}

	public String getMessageImagePath()
	{
		return messageImagePath;
	}

	public void setMessageImagePath(String messageImagePath)
	{
		this.messageImagePath = messageImagePath;
	}

	public boolean isForce()
	{
		return force;
	}

	public void setForce(boolean force)
	{
		this.force = force;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getNotificationMessage()
	{
		return notificationMessage;
	}

	public void setNotificationMessage(String notificationMessage)
	{
		this.notificationMessage = notificationMessage;
	}

	@Override
	public ApplicationForceUpdate makeError(String message)
	{
		// The new object starts with versionCode 0 and force false; no field of this instance is
		// carried over.
		Result result = super.makeError(message);

		ApplicationForceUpdate applicationForceUpdate = new ApplicationForceUpdate();
		applicationForceUpdate.setSuccess(result.isSuccess());
		applicationForceUpdate.setCode(result.getCode());
		applicationForceUpdate.setMessage(result.getMessage());

		return applicationForceUpdate.makeUnity2018_2Friendly();
	}

	@Override
	public ApplicationForceUpdate makeUnity2018_2Friendly()
	{
		// Primitive fields need no filling, since only the String fields can be null.
		if (getMessage() == null)
		{
			setMessage("");
		}

		if (messageTitle == null)
		{
			messageTitle = "";
		}

		if (messageIconPath == null)
		{
			messageIconPath = "";
		}

		if (messageImagePath == null)
		{
			messageImagePath = "";
		}

		if (url == null)
		{
			url = "";
		}

		if (notificationMessage == null)
		{
			notificationMessage = "";
		}

		return this;
	}
}
