/*
 * Reads a file from the app's own storage (its files dir) as text; null when there is none.
 */
package com.zalsavik.vas3gapi.util;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BeepContainer
{
	public static String fetch(Context context, String fileName)
	{
		try
		{
			return new String(Files.readAllBytes(new File(context.getFilesDir(), fileName).toPath()), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
