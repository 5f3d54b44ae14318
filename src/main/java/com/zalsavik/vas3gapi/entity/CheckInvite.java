/*
 * Result subtype with an invite count, remaining points, score and rank. makeError copies success,
 * code and message from the base error into a fresh CheckInvite whose numbers are zero.
 * makeUnity2018_2Friendly then fills a null message and a null rank with empty strings and returns
 * this.
 */
package com.zalsavik.vas3gapi.entity;

public class CheckInvite extends Result
{
	private int inviteCount;
	private long remainedPoint;
	private long score;
	/**
	 * rank is the only own field that is a String, so it is the only one that needs filling.
	 */
	private String rank;

	public int getInviteCount()
	{
		return inviteCount;
	}

	public void setInviteCount(int inviteCount)
	{
		this.inviteCount = inviteCount;
	}

	public long getRemainedPoint()
	{
		return remainedPoint;
	}

	public void setRemainedPoint(long remainedPoint)
	{
		this.remainedPoint = remainedPoint;
	}

	public long getScore()
	{
		return score;
	}

	public void setScore(long score)
	{
		this.score = score;
	}

	public String getRank()
	{
		return rank;
	}

	public void setRank(String rank)
	{
		this.rank = rank;
	}

	@Override
	public CheckInvite makeError(String message)
	{
		Result result = super.makeError(message);

		CheckInvite checkInvite = new CheckInvite();
		checkInvite.setSuccess(result.isSuccess());
		checkInvite.setCode(result.getCode());
		checkInvite.setMessage(result.getMessage());

		return checkInvite.makeUnity2018_2Friendly();
	}

	@Override
	public CheckInvite makeUnity2018_2Friendly()
	{
		if (getMessage() == null)
		{
			setMessage("");
		}

		if (rank == null)
		{
			rank = "";
		}

		return this;
	}
}
