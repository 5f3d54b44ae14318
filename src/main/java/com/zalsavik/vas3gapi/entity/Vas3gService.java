/*
 * Result subtype stating whether the user is authenticated and with which phone number. makeError
 * builds a fresh instance with success, code and message copied from the base error, which leaves
 * authenticated false. makeUnity2018_2Friendly swaps a null message or phone number for an empty
 * string.
 */
package com.zalsavik.vas3gapi.entity;

public class Vas3gService extends Result
{
	private boolean authenticated;
	private String phoneNumber;

	public boolean isAuthenticated()
	{
		return authenticated;
	}

	public void setAuthenticated(boolean authenticated)
	{
		this.authenticated = authenticated;
	}

	public String getPhoneNumber()
	{
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	@Override
	public Vas3gService makeError(String message)
	{
		Result result = super.makeError(message);

		Vas3gService vas3gService = new Vas3gService();
		vas3gService.setSuccess(result.isSuccess());
		vas3gService.setCode(result.getCode());
		vas3gService.setMessage(result.getMessage());

		return vas3gService.makeUnity2018_2Friendly();
	}

	@Override
	public Vas3gService makeUnity2018_2Friendly()
	{
		if (getMessage() == null)
		{
			setMessage("");
		}

		if (phoneNumber == null)
		{
			phoneNumber = "";
		}

		return this;
	}
}
