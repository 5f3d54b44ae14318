/*
 * Result subtype carrying one referrer code. makeError copies success, code and message from the
 * base error into a new instance. makeUnity2018_2Friendly turns a null message or a null referrer
 * code into an empty string and returns this.
 */
package com.zalsavik.vas3gapi.entity;

public class ReferrerCodeResponse extends Result
{
	private String referrerCode;

	public String getReferrerCode()
	{
		return referrerCode;
	}

	public void setReferrerCode(String referrerCode)
	{
		this.referrerCode = referrerCode;
	}


	@Override
	public ReferrerCodeResponse makeError(String message)
	{
		Result result = super.makeError(message);

		ReferrerCodeResponse referrerCodeResponse = new ReferrerCodeResponse();
		referrerCodeResponse.setSuccess(result.isSuccess());
		referrerCodeResponse.setCode(result.getCode());
		referrerCodeResponse.setMessage(result.getMessage());

		return referrerCodeResponse.makeUnity2018_2Friendly();
	}

	@Override
	public ReferrerCodeResponse makeUnity2018_2Friendly()
	{
		if (getMessage() == null)
		{
			setMessage("");
		}

		if (referrerCode == null)
		{
			referrerCode = "";
		}

		return this;
	}
}
