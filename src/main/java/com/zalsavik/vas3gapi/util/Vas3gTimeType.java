/*
 * The period of a leaderboard; id is what the server receives as timeType.
 */
package com.zalsavik.vas3gapi.util;

public enum Vas3gTimeType
{
	DAY("day"),
	WEEK("week"),
	MONTH("month");

	public final String id;

	Vas3gTimeType(String id)
	{
		this.id = id;
	}
}
