/*
 * Result subtype describing an activated participant: phone number, device id, a numeric
 * activation code, referrer code and whether the campaign is active. It is the direct reply type
 * of activateByHeader. makeError builds a blank instance with success, code and message copied
 * from the base error. makeUnity2018_2Friendly turns the null Strings into empty ones and returns
 * this.
 */
package com.zalsavik.vas3gapi.entity;

public class ParticipantActivation extends Result
{
	//region Fields

	private String phoneNumber;
	private String deviceId;
	/**
	 * This field is a primitive, so it reads 0 when absent and the null filling never touches it.
	 */
	private long activationCode;
	private String referrerCode;
	/**
	 * Defaults to false, including on instances built by makeError.
	 */
	private boolean campaignActive;

	//endregion

	//region Getters And Setters

	public String getPhoneNumber()
	{
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	public long getActivationCode()
	{
		return activationCode;
	}

	public void setActivationCode(long activationCode)
	{
		this.activationCode = activationCode;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

	public String getReferrerCode()
	{
		return referrerCode;
	}

	public void setReferrerCode(String referrerCode)
	{
		this.referrerCode = referrerCode;
	}

	public boolean isCampaignActive()
	{
		return campaignActive;
	}

	public void setCampaignActive(boolean campaignActive)
	{
		this.campaignActive = campaignActive;
	}

	//endregion

	@Override
	public ParticipantActivation makeError(String message)
	{
		Result result = super.makeError(message);

		ParticipantActivation participantActivation = new ParticipantActivation();
		participantActivation.setSuccess(result.isSuccess());
		participantActivation.setCode(result.getCode());
		participantActivation.setMessage(result.getMessage());

		return participantActivation.makeUnity2018_2Friendly();
	}

	@Override
	public ParticipantActivation makeUnity2018_2Friendly()
	{
		if (getMessage() == null)
		{
			setMessage("");
		}

		if (phoneNumber == null)
		{
			phoneNumber = "";
		}

		if (deviceId == null)
		{
			deviceId = "";
		}

		if (referrerCode == null)
		{
			referrerCode = "";
		}

		return this;
	}
}
