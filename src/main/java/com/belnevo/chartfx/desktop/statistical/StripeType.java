/*
 * Converts stripe placement constants to and from integer codes, singly or as sets whose codes are
 * ORed together.
 */
package com.belnevo.chartfx.desktop.statistical;

import java.util.Arrays;
import java.util.EnumSet;

public enum StripeType {

	MIDDLE(0x0), UNDER(0x1), OVER(0x2);

	private final int value;

	StripeType(int value) {
		this.value = value;
	}

	public static int getUnderlyingValue(StripeType enumRef) {
		return enumRef.value;
	}

	/**
	 * Returns the constant with exactly this code; codes outside 0 to 2, such as 3, throw
	 * IllegalArgumentException.
	 */
	public static StripeType getEnumValue(int val) {
		for (StripeType e : values()) {
			if (getUnderlyingValue(e) == val) {
				return e;
			}
		}
		throw new IllegalArgumentException();
	}

	public static EnumSet<StripeType> getEnumSetValue(int val) {
		StripeType[] values = StripeType.values();
		Arrays.sort(values);

		EnumSet<StripeType> result = EnumSet.noneOf(StripeType.class);
		for (StripeType v : values) {
			int iv = getUnderlyingValue(v);
			// Example: val 3 takes MIDDLE (0&3 is 0), then UNDER, which leaves val at 2, then
			// OVER, which leaves 0, so all three are returned.
			if ((iv & val) == iv) {
				val -= iv;
				result.add(v);
			}
		}
		return result;
	}

	public static int getUnderlyingValue(EnumSet<StripeType> s) {
		int res = 0;
		for (StripeType e : s) {
			res |= StripeType.getUnderlyingValue(e);
		}
		return res;
	}

}
