/*
 * One row of a LeaderBoard: a user's rank, score and name.
 */
package com.zalsavik.vas3gapi.entity;

public class LeaderBoardItem
{
	private int rank;
	private long score;
	private String userName;
}
