package com.solsalor.util;

/**
 * Null-safe string tests.
 */
public final class StringUtil
{
	private StringUtil()
	{
	}

	public static boolean isEmpty(String value)
	{
		return value == null || value.length() == 0;
	}

	public static boolean isNotEmpty(String value)
	{
		return !isEmpty(value);
	}

	/**
	 * Empty, or only white space.
	 */
	public static boolean isBlank(String value)
	{
		// Trims before measuring, so "  " is blank but not empty.
		return value == null || value.trim().length() == 0;
	}

	public static String coerceToEmptyIfNull(String value)
	{
		// Turns null into "" and returns any other string, empty included, unchanged.
		return value == null ? "" : value;
	}

	public static boolean hasHttpOrHttpsUrlSpecificationPrefix(String value)
	{
		return value != null && (value.startsWith("http://") || hasHttpsUrlSpecificationPrefix(value));
	}

	public static boolean hasHttpsUrlSpecificationPrefix(String value)
	{
		return value != null && value.startsWith("https://");
	}
}
