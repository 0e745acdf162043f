/*
 * Holds constant Integer keys, usable as ActionItem keys, one per trial, purchase or user value;
 * each is a distinct value in one consecutive block, so no two settings share a key.
 */
package com.solsalor.shared;

/**
 * Integer keys of the trial, purchase and user values kept in the client config.
 */
public final class StorageKeys
{
	// Trial, purchase and user keys in the client config (0x1011_00nn)
	public static final Integer USER_NAME = Integer.valueOf(0x10110001);
	/**
	 * The values rise by one from key to key; a new key should take the next unused value so that
	 * none repeats.
	 */
	public static final Integer LAST_USER_NAME = Integer.valueOf(0x10110002);
	public static final Integer ACTIVE_SESSIONS = Integer.valueOf(0x10110003);
	public static final Integer PENDING_SESSIONS = Integer.valueOf(0x10110004);
	public static final Integer TRIAL_STATE = Integer.valueOf(0x10110005);
	public static final Integer PURCHASED = Integer.valueOf(0x10110006);
	public static final Integer TRIAL_START_TIME = Integer.valueOf(0x10110007);
	public static final Integer TRIAL_END_TIME = Integer.valueOf(0x10110008);
	public static final Integer TRIAL_SECONDS_LEFT = Integer.valueOf(0x10110009);
}
