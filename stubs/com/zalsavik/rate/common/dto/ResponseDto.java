/*
 * Stand-in for the rate SDK, which cannot be had here: the answer handed to its callbacks.
 */
package com.zalsavik.rate.common.dto;

public class ResponseDto<T>
{
	private final T data;

	public ResponseDto(T data)
	{
		this.data = data;
	}
}
