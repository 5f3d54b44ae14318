/*
 * Base for the result callbacks: error receives a value of the same type that success delivers.
 */
package com.zalsavik.vas3gapi.callback;

public interface UnifiedCallback<T>
{
	void error(T error);
}
