/*
 * Builds log tags by joining a part's prefix and a class's simple name with a hyphen.
 */
package com.solsalor.util;

/**
 * Log tag prefixes by part of the library.
 */
public enum LogTag
{
	COMMON("Common"),
	SDK("Sdk"),
	SPI("Spi");

	private final String prefix;

	private LogTag(String prefix)
	{
		this.prefix = prefix;
	}

	public String getTag(Class clazz)
	{
		// For example, COMMON with LegacyWrapperFlowManager gives
		// "Common-LegacyWrapperFlowManager".
		return prefix + "-" + clazz.getSimpleName();
	}

	public String getTag(Object object)
	{
		return getTag(object.getClass());
	}
}
