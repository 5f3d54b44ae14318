/*
 * Result subtype holding the caller's score and rank plus a list of leaderboard items. makeError
 * returns a fresh LeaderBoard with success, code and message copied from the base error.
 * makeUnity2018_2Friendly turns a null message into an empty string and a null item list into a
 * new empty ArrayList, so readers can iterate right after it without a null check.
 */
package com.zalsavik.vas3gapi.entity;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoard extends Result
{
	/**
	 * These fields are package-private, unlike the fields of the other entities, so code in this
	 * package can set them without the setters.
	 */
	long myScore;
	int myRank;
	List<LeaderBoardItem> leaderboardItems;


	public List<LeaderBoardItem> getLeaderboardItems()
	{
		return leaderboardItems;
	}

	public void setLeaderboardItems(List<LeaderBoardItem> leaderboardItems)
	{
		this.leaderboardItems = leaderboardItems;
	}

	public int getMyRank()
	{
		return myRank;
	}

	public void setMyRank(int myRank)
	{
		this.myRank = myRank;
	}

	public long getMyScore()
	{
		return myScore;
	}

	public void setMyScore(long myScore)
	{
		this.myScore = myScore;
	}

	@Override
	public LeaderBoard makeError(String message)
	{
		Result result = super.makeError(message);

		LeaderBoard leaderBoard = new LeaderBoard();
		leaderBoard.setSuccess(result.isSuccess());
		leaderBoard.setCode(result.getCode());
		leaderBoard.setMessage(result.getMessage());

		return leaderBoard.makeUnity2018_2Friendly();
	}

	@Override
	public LeaderBoard makeUnity2018_2Friendly()
	{
		if (getMessage() == null)
		{
			setMessage("");
		}

		if (leaderboardItems == null)
		{
			leaderboardItems = new ArrayList<>();
		}

		return this;
	}
}
