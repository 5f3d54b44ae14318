/*
 * Base of every entity: whether the call succeeded, the server's code and its message. makeError
 * builds a failed Result carrying the message, and toString gives the entity's content as JSON.
 */
package com.zalsavik.vas3gapi.entity;

import com.google.gson.Gson;

public class Result
{
	//region Fields

	private boolean success;
	private int code;
	private String message;

	//endregion

	//region Getters And Setters

	public boolean isSuccess()
	{
		return success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public int getCode()
	{
		return code;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	//endregion

	public Result makeError(String message)
	{
		Result result = new Result();
		result.setSuccess(false);
		result.setMessage(message);

		return result.makeUnity2018_2Friendly();
	}

	public Result makeUnity2018_2Friendly()
	{
		if (message == null)
		{
			message = "";
		}

		return this;
	}

	@Override
	public String toString()
	{
		return new Gson().toJson(this);
	}
}
