/*
 * Names the six series of a box plot with codes 0 to 5, and converts between constants, codes and
 * bit-flag sets in which each code is a bit position.
 */
package com.belnevo.chartfx.desktop.statistical;

import java.util.Arrays;
import java.util.EnumSet;

public enum BoxPlotSeries {
	LOW_WHISKER (0),
	LOW_BOX (1),
	MEDIAN (2),
	HIGH_BOX (3),
	HIGH_WHISKER (4),
	OUT_LIERS (5);
	
	private final int underlyingValue;
	
	private BoxPlotSeries(int underlyingValue) {
		this.underlyingValue = underlyingValue;
	}
	
	public static int getUnderlyingValue(BoxPlotSeries boxPlotSeries) {
		return boxPlotSeries.underlyingValue;
	}
	
	public static BoxPlotSeries getEnumValue(int underlyingValue) {
		for (BoxPlotSeries boxPlotSeries : BoxPlotSeries.values())
			if (getUnderlyingValue(boxPlotSeries) == underlyingValue)
				return boxPlotSeries;
		throw new IllegalArgumentException();
	}
	
	public static EnumSet<BoxPlotSeries> getEnumSetValue(int underlyingValue) {
		BoxPlotSeries[] enumValues = BoxPlotSeries.values();
		Arrays.sort(enumValues);
		EnumSet<BoxPlotSeries> enumSet = EnumSet.noneOf(BoxPlotSeries.class);
		int value = underlyingValue;
		for (BoxPlotSeries enumValue : enumValues) {
			// Bit n stands for code n, so input 5 (binary 101) yields LOW_WHISKER and MEDIAN; bits
			// above 5 are ignored.
			int mask = 1 << getUnderlyingValue(enumValue);
			if ((value & mask) != mask)
				continue;
			value -= mask;
			enumSet.add(enumValue);
		}
		return enumSet;
	}
	
	public static int getUnderlyingValue(EnumSet<BoxPlotSeries> enumSet) {
		int value = 0;
		for (BoxPlotSeries enumValue : enumSet) {
			// Sets the bit for each code, so {LOW_BOX, HIGH_WHISKER} gives 2 | 16 = 18.
			value |= 1 << getUnderlyingValue(enumValue);
		}
		return value;
	}
}
