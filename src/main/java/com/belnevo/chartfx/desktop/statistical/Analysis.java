/*
 * Gives each single-data-set statistic or analysis an integer code from 0 to 44 in declaration
 * order, and converts between constants, codes and EnumSets.
 */
package com.belnevo.chartfx.desktop.statistical;

import java.util.Arrays;
import java.util.EnumSet;

public enum Analysis {
	N (0),
	MIN (1),
	MAX (2),
	SUM (3),
	MEDIAN (4),
	MEAN (5),
	MODE (6),
	VARIANCE (7),
	STANDARD_DEVIATION (8),
	COEFFICIENT_OF_VARIATION (9),
	STANDARD_ERROR (10),
	LOWER_QUARTILE (11),
	UPPER_QUARTILE (12),
	IQR (13),
	SKEWNESS (14),
	RANGE (15),
	KURTOSIS (16),
	COVARIANCE (17),
	PEARSON_CORRELATION_COEFFICIENT (18),
	LINEAR_REGRESSION_M (19),
	LINEAR_REGRESSION_B (20),
	COEFFICIENT_OF_DETERMINATION (21),
	STANDARD_ERROR_OF_ESTIMATE (22),
	SSR (23),
	SSE (24),
	SST (25),
	MSR (26),
	MSE (27),
	LINEAR_REGRESSION_T (28),
	LINEAR_REGRESSION_F (29),
	REGRESSION_LINE (30),
	ZSCORES (31),
	ERROR_BARS (32),
	LOWESS (33),
	SIGMA_3 (34),
	SIGMA_2 (35),
	SIGMA_1 (36),
	USL (37),
	LSL (38),
	PPK (39),
	PP (40),
	CPK (41),
	CP (42),
	WECO (43),
	POLYNOMIAL_REGRESSION (44);
	
	private final int underlyingValue;
	
	private Analysis(int underlyingValue) {
		this.underlyingValue = underlyingValue;
	}
	
	public static int getUnderlyingValue(Analysis analysis) {
		return analysis.underlyingValue;
	}
	
	/**
	 * Searches every constant in turn; a code that no constant carries throws
	 * IllegalArgumentException.
	 */
	public static Analysis getEnumValue(int underlyingValue) {
		for (Analysis analysis : Analysis.values())
			if (getUnderlyingValue(analysis) == underlyingValue)
				return analysis;
		throw new IllegalArgumentException();
	}
	
	/**
	 * Uses each code directly as a mask, walking the constants in ordinal order and subtracting
	 * every mask still fully contained in the remaining value. For input 3 it adds N (mask 0
	 * always matches), then MIN (1, leaving 2), then MAX (2, leaving 0), and nothing else fits.
	 */
	public static EnumSet<Analysis> getEnumSetValue(int underlyingValue) {
		Analysis[] enumValues = Analysis.values();
		Arrays.sort(enumValues);
		EnumSet<Analysis> enumSet = EnumSet.noneOf(Analysis.class);
		int value = underlyingValue;
		for (Analysis enumValue : enumValues) {
			int mask = getUnderlyingValue(enumValue);
			if ((value & mask) != mask)
				continue;
			value -= mask;
			enumSet.add(enumValue);
		}
		return enumSet;
	}
	
	/**
	 * ORs the codes together, so {MIN, MAX} gives 3 and an empty set gives 0.
	 */
	public static int getUnderlyingValue(EnumSet<Analysis> enumSet) {
		int value = 0;
		for (Analysis enumValue : enumSet) {
			value |= getUnderlyingValue(enumValue);
		}
		return value;
	}
}
