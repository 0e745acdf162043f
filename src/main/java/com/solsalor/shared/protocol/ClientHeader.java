/*
 * Immutable holder of device and SIM identity values. All of them are set once in the constructor
 * and afterwards only read, and any of the strings may be null. getSimOperator is the only derived
 * value, built from mcc and mnc.
 */
package com.solsalor.shared.protocol;

/**
 * The device and SIM identity that messages carry.
 */
public class ClientHeader
{
	private final boolean hasTelephony;
	private final String deviceId;
	private final String subscriberId;
	private final String line1Number;
	private final String simSerialNumber;
	private final String androidId;
	private final String mcc;
	private final String mnc;

	/**
	 * No argument is checked: nulls are stored as given and returned unchanged by the getters.
	 */
	public ClientHeader(boolean hasTelephony, String deviceId, String subscriberId, String line1Number,
			String simSerialNumber, String androidId, String mcc, String mnc)
	{
		this.hasTelephony = hasTelephony;
		this.deviceId = deviceId;
		this.subscriberId = subscriberId;
		this.line1Number = line1Number;
		this.simSerialNumber = simSerialNumber;
		this.androidId = androidId;
		this.mcc = mcc;
		this.mnc = mnc;
	}

	public boolean hasTelephony()
	{
		return hasTelephony;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	public String getSubscriberId()
	{
		return subscriberId;
	}

	public String getLine1Number()
	{
		return line1Number;
	}

	public String getSimSerialNumber()
	{
		return simSerialNumber;
	}

	public String getAndroidId()
	{
		return androidId;
	}

	public String getMcc()
	{
		return mcc;
	}

	public String getMnc()
	{
		return mnc;
	}

	/**
	 * The operator as mcc followed by mnc; null without a SIM operator.
	 */
	public String getSimOperator()
	{
		// Example: mcc "123" with mnc "45" gives "12345", and mcc "123" with a null mnc gives
		// "123". A null mcc gives null whatever mnc holds, so an mnc alone is never reported.
		return mcc == null ? null : mcc + (mnc == null ? "" : mnc);
	}
}
