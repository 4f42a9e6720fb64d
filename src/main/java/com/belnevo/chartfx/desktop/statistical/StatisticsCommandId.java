/*
 * Maps command id constants to and from integer codes, singly or as bit-flag sets whose codes are
 * combined with OR.
 */
package com.belnevo.chartfx.desktop.statistical;

import java.util.Arrays;
import java.util.EnumSet;

public enum StatisticsCommandId {

	LEGEND_BOX(0x0);

	private final int value;

	StatisticsCommandId(int value) {
		this.value = value;
	}

	public static int getUnderlyingValue(StatisticsCommandId enumRef) {
		return enumRef.value;
	}

	/**
	 * Searches the constants one by one for a matching code, so any code other than 0 throws
	 * IllegalArgumentException.
	 */
	public static StatisticsCommandId getEnumValue(int val) {
		for (StatisticsCommandId e : values()) {
			if (getUnderlyingValue(e) == val) {
				return e;
			}
		}
		throw new IllegalArgumentException();
	}

	public static EnumSet<StatisticsCommandId> getEnumSetValue(int val) {
		StatisticsCommandId[] values = StatisticsCommandId.values();
		Arrays.sort(values);

		EnumSet<StatisticsCommandId> result = EnumSet.noneOf(StatisticsCommandId.class);
		for (StatisticsCommandId v : values) {
			int iv = getUnderlyingValue(v);
			// A constant with code 0 passes this mask test for every input, so LEGEND_BOX is added
			// whatever val holds.
			if ((iv & val) == iv) {
				val -= iv;
				result.add(v);
			}
		}
		return result;
	}

	public static int getUnderlyingValue(EnumSet<StatisticsCommandId> s) {
		int res = 0;
		for (StatisticsCommandId e : s) {
			res |= StatisticsCommandId.getUnderlyingValue(e);
		}
		return res;
	}

}
