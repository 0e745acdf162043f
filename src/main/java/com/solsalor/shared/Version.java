/*
 * Represents a major.minor.patch version number, with shared constants for known releases and
 * named gates that tie protocol features to the version that added them. Instances cannot change
 * once built, and the constructor rejects null or negative parts, so every stored part is zero or
 * more. parse turns dotted text into a Version. isAtLeast and isLessThan order two versions part
 * by part, comparing each part as a number. equals and hashCode compare all three parts, so a
 * parsed version matches the equal constant by value.
 */
package com.solsalor.shared;

import com.solsalor.util.StringUtil;

public class Version 
{
	/**
	 * Shared instances for the releases the code refers to; because equals compares parts, a
	 * parsed Version equals the matching constant even though it is a different object.
	 */
	public static final Version V3_0_0 = new Version(3, 0, 0);
	public static final Version V3_1_0 = new Version(3, 1, 0);
	public static final Version V3_2_0 = new Version(3, 2, 0);
	public static final Version V3_2_1 = new Version(3, 2, 1);
	public static final Version V3_3_0 = new Version(3, 3, 0);
	public static final Version V3_3_1 = new Version(3, 3, 1);
	public static final Version V3_3_2 = new Version(3, 3, 2);
	public static final Version V3_3_3 = new Version(3, 3, 3);
	public static final Version V3_3_4 = new Version(3, 3, 4);
	public static final Version V3_3_5 = new Version(3, 3, 5);
	public static final Version V3_3_6 = new Version(3, 3, 6);
	public static final Version V3_3_7 = new Version(3, 3, 7);
	public static final Version V3_4_0 = new Version(3, 4, 0);
	public static final Version V3_4_1 = new Version(3, 4, 1);
	public static final Version V3_4_2 = new Version(3, 4, 2);
	public static final Version V3_4_3 = new Version(3, 4, 3);
	public static final Version V3_4_4 = new Version(3, 4, 4);
	public static final Version V3_4_5 = new Version(3, 4, 5);
	public static final Version V3_4_6 = new Version(3, 4, 6);
	public static final Version V3_4_7 = new Version(3, 4, 7);
	public static final Version V3_4_8 = new Version(3, 4, 8);
	public static final Version V3_4_9 = new Version(3, 4, 9);
	public static final Version V3_4_10 = new Version(3, 4, 10);
	public static final Version V3_4_11 = new Version(3, 4, 11);
	public static final Version V3_4_12 = new Version(3, 4, 12);
	public static final Version V3_4_13 = new Version(3, 4, 13);
	public static final Version V3_4_14 = new Version(3, 4, 14);
	public static final Version V3_4_15 = new Version(3, 4, 15);
	public static final Version V3_4_16 = new Version(3, 4, 16);
	public static final Version V3_4_17 = new Version(3, 4, 17);
	public static final Version V3_4_18 = new Version(3, 4, 18);
	public static final Version V3_4_19 = new Version(3, 4, 19);
	public static final Version V3_4_20 = new Version(3, 4, 20); 
	public static final Version V3_4_21 = new Version(3, 4, 21);
	public static final Version V3_4_73 = new Version(3, 4, 73);
	public static final Version V3_4_74 = new Version(3, 4, 74);
	public static final Version V3_4_75 = new Version(3, 4, 75);
	public static final Version V3_4_76 = new Version(3, 4, 76);
	public static final Version V3_4_77 = new Version(3, 4, 77);
	public static final Version V3_4_78 = new Version(3, 4, 78);
	public static final Version V3_4_79 = new Version(3, 4, 79);
	public static final Version V3_4_80 = new Version(3, 4, 80);
	public static final Version V3_4_81 = new Version(3, 4, 81);
	public static final Version V3_4_82 = new Version(3, 4, 82);
	public static final Version V3_4_83 = new Version(3, 4, 83);
	public static final Version V3_4_84 = new Version(3, 4, 84);
	public static final Version V3_4_85 = new Version(3, 4, 85);
	public static final Version V3_4_86 = new Version(3, 4, 86);
	public static final Version V3_4_87 = new Version(3, 4, 87);
	public static final Version V3_4_88 = new Version(3, 4, 88);
	public static final Version V3_4_89 = new Version(3, 4, 89);
	public static final Version V3_4_90 = new Version(3, 4, 90);
	public static final Version V3_4_91 = new Version(3, 4, 91);
	public static final Version V3_4_92 = new Version(3, 4, 92);
	public static final Version V3_4_93 = new Version(3, 4, 93);
	public static final Version V3_4_94 = new Version(3, 4, 94);
	public static final Version V3_4_95 = new Version(3, 4, 95);
	public static final Version V3_4_96 = new Version(3, 4, 96);
	public static final Version V3_4_97 = new Version(3, 4, 97);
	public static final Version V3_4_98 = new Version(3, 4, 98);
	public static final Version V3_4_99 = new Version(3, 4, 99);
	public static final Version V3_4_100 = new Version(3, 4, 100);
	public static final Version V3_4_101 = new Version(3, 4, 101);
	public static final Version V3_4_102 = new Version(3, 4, 102);
	public static final Version V3_4_103 = new Version(3, 4, 103);
	public static final Version V3_4_104 = new Version(3, 4, 104);
	public static final Version V3_4_105 = new Version(3, 4, 105);
	public static final Version V3_4_106 = new Version(3, 4, 106);
	public static final Version V3_4_107 = new Version(3, 4, 107);
	public static final Version V3_4_108 = new Version(3, 4, 108);
	public static final Version V3_4_109 = new Version(3, 4, 109);
	public static final Version V3_4_110 = new Version(3, 4, 110);
	public static final Version V3_4_111 = new Version(3, 4, 111);
	public static final Version V3_4_112 = new Version(3, 4, 112);
	public static final Version V3_4_113 = new Version(3, 4, 113);
	public static final Version V3_4_114 = new Version(3, 4, 114);
	public static final Version V3_4_115 = new Version(3, 4, 115);
	public static final Version V3_4_116 = new Version(3, 4, 116);
	public static final Version V3_4_117 = new Version(3, 4, 117);
	public static final Version V3_4_118 = new Version(3, 4, 118);
	public static final Version V3_4_119 = new Version(3, 4, 119);
	public static final Version V3_4_120 = new Version(3, 4, 120);
	public static final Version V3_4_121 = new Version(3, 4, 121);
	public static final Version V3_4_122 = new Version(3, 4, 122);
	public static final Version V3_4_123 = new Version(3, 4, 123);
	// Named gates: the version from which a part of the protocol is on the wire.
	public static final Version INITIAL = V3_0_0;
	/**
	 * BASELINE and INITIAL refer to the same object, and any valid version with major 3 or above
	 * passes isAtLeast against it.
	 */
	public static final Version BASELINE = V3_0_0;
	public static final Version RECORDS = V3_1_0;
	public static final Version MODES = V3_2_0;
	public static final Version TARGETS = V3_3_0;
	public static final Version TARGET_ALIAS = V3_4_0;
	public static final Version STRING_SET_MAPS = V3_4_10;
	public static final Version SUBSCRIBER_EXTRAS = V3_4_21;
	/**
	 * This gate orders after SUBSCRIBER_EXTRAS: 3.4.73 isAtLeast 3.4.21 because both share 3.4 and
	 * 73 >= 21.
	 */
	public static final Version SUBSCRIBER_EXTRAS_REMOVED = V3_4_73;

	/**
	 * Highest constant declared here; nothing ties it to the table, so it has to be changed by
	 * hand when a newer constant is added.
	 */
	public static final Version LATEST = V3_4_123;
	
	/**
	 * Stored as primitives after the constructor's checks, so each lies between 0 and
	 * Integer.MAX_VALUE.
	 */
	private final int major, minor, patch;
	
	/**
	 * Takes boxed Integers so that null can be detected. A null or negative part throws
	 * IllegalArgumentException with no message, before any field is set.
	 */
	public Version(Integer major, Integer minor, Integer patch)
	{
		if(major == null || minor == null || patch == null)
		{
			throw new IllegalArgumentException();
		}
		
		if(major < 0 || minor < 0 || patch < 0)
		{
			throw new IllegalArgumentException();
		}
		
		this.major = major;
		this.minor = minor;
		this.patch = patch;
	}

	public static Version parse(String string) throws IllegalArgumentException
	{
		if(StringUtil.isNotEmpty(string))
		{
			String[] parts = string.split("\\.");
			
			if(parts.length == 3)
			{
				try
				{
					return new Version(Integer.valueOf(parts[0]), Integer.valueOf(parts[1]), Integer.valueOf(parts[2]));
				}
				catch (NumberFormatException e)
				{
					throw new IllegalArgumentException(e);
				}
			}
		}
		
		// fall back to 3.0.0 when no version, or one without three parts, is given
		return V3_0_0;
	}
	
	public int getMajor()
	{
		return major;
	}

	/**
	 * Compares major first, then minor, then patch, each as a number. So 3.4.9 isAtLeast 3.4.10 is
	 * false (same 3.4, and 9 < 10), while 3.5.0 isAtLeast 3.4.123 is true from the minor part
	 * alone. Equal versions count as at least each other.
	 */
	public boolean isAtLeast(Version other)
	{
		if(other == null)
		{
			throw new IllegalArgumentException();
		}
		
		return major > other.major
				|| (major == other.major && minor > other.minor)
				|| (major == other.major && minor == other.minor && patch >= other.patch);
	}
	
	public int getMinor()
	{
		return minor;
	}
	
	/**
	 * Exact negation of isAtLeast, so it also throws on null and is false for equal versions.
	 */
	public boolean isLessThan(Version other)
	{
		return !isAtLeast(other);
	}

	public int getPatch()
	{
		return patch;
	}

	/**
	 * Same dotted three-part form that parse splits apart, with no leading zeros or padding.
	 */
	public String toVersionString()
	{
		return major + "." + minor + "." + patch;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Matches the exact class rather than using instanceof, so an instance of any subclass is
		// never equal to a plain Version.
		if (getClass() != obj.getClass())
			return false;
		Version other = (Version) obj;
		if (patch != other.patch)
			return false;
		if (major != other.major)
			return false;
		if (minor != other.minor)
			return false;
		return true;
	}
	
	/**
	 * Mixes the same three parts that equals compares, so equal versions always hash alike; for
	 * 3.4.0 the steps give 31, then 964, then 29888.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + patch;
		result = prime * result + major;
		result = prime * result + minor;
		return result;
	}
	
	/**
	 * Gives the simple class name followed by the dotted form, such as "Version: 3.4.123" for
	 * LATEST.
	 */
	@Override
	public String toString()
	{
		return getClass().getSimpleName() + ": " + toVersionString();
	}
}
