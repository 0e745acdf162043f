/*
 * Holds the Integer ids of the client's own action messages. All but one are new values in the
 * 0x1010_00nn range; the service config request reuses an ErrorMessages message-type id.
 */
package com.solsalor.shared;

/**
 * Integer registry ids of the client's own action messages.
 */
public final class ActionNames
{
	// Client action ids, the registry keys of the client's own messages (0x1010_00nn)
	public static final Integer INFO_ACTION = Integer.valueOf(0x10100001);
	public static final Integer IMPRESSION_ACTION = Integer.valueOf(0x10100002);
	public static final Integer APP_RESUME_ACTION = Integer.valueOf(0x10100003);
	public static final Integer APP_PAUSE_ACTION = Integer.valueOf(0x10100004);
	// The service config request is the StringSetMapData message.
	public static final Integer SERVICE_CONFIG_ACTION = ErrorMessages.STRING_SET_MAP_TYPE;
	/**
	 * No constant here holds 0x10100005. SERVICE_CONFIG_ACTION is STRING_SET_MAP_TYPE, 0x10000015,
	 * so a lookup under either name finds the same registry entry.
	 */
	public static final Integer IMPRESSION_FEEDBACK_ACTION = Integer.valueOf(0x10100006);
	public static final Integer IMPRESSION_FEEDBACK_PLUGIN_LIST_ACTION = Integer.valueOf(0x10100007);
	public static final Integer HEARTBEAT_ACTION = Integer.valueOf(0x10100008);
	public static final Integer APP_INSTALLED_SIGNATURES_ACTION = Integer.valueOf(0x10100009);
	public static final Integer APP_AVAILABLE_SIGNATURES_ACTION = Integer.valueOf(0x1010000A);
}
