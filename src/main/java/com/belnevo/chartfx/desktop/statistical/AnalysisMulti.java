/*
 * Gives each statistic computed across several samples or subgroups an integer code from 0 to 24
 * in declaration order. It converts between constants, codes and EnumSets the same way Analysis
 * does.
 */
package com.belnevo.chartfx.desktop.statistical;

import java.util.Arrays;
import java.util.EnumSet;

public enum AnalysisMulti {
	EQUAL_VARIANCES_Z (0),
	POOLED_ESTIMATOR (1),
	SAME_VARIANCES_T (2),
	SAME_VARIANCES_DF (3),
	DIFFERENT_VARIANCES_T (4),
	DIFFERENT_VARIANCES_DF (5),
	MATCHED_SAMPLES_T (6),
	MATCHED_SAMPLES_DF (7),
	VARIACE_RATIO (8),
	DFNUMERATOR (9),
	DFDENOMINATOR (10),
	ANOVA_MSTR (11),
	ANOVA_SSTR (12),
	ANOVA_SSE (13),
	ANOVA_SST (14),
	ANOVA_MSE (15),
	ANOVA_DFNUMERATOR (16),
	ANOVA_DFDENOMINATOR (17),
	ANOVA_DFTOTAL (18),
	ANOVA_F (19),
	AVERAGE_RANGE (20),
	OVERALL_MEAN (21),
	SAMPLE_SIZE (22),
	OVERALL_MIN (23),
	OVERALL_MAX (24);
	
	private final int underlyingValue;
	
	private AnalysisMulti(int underlyingValue) {
		this.underlyingValue = underlyingValue;
	}
	
	public static int getUnderlyingValue(AnalysisMulti analysisMulti) {
		return analysisMulti.underlyingValue;
	}
	
	/**
	 * Throws IllegalArgumentException when no constant carries the code.
	 */
	public static AnalysisMulti getEnumValue(int underlyingValue) {
		for (AnalysisMulti analysisMulti : AnalysisMulti.values())
			if (getUnderlyingValue(analysisMulti) == underlyingValue)
				return analysisMulti;
		throw new IllegalArgumentException();
	}
	
	/**
	 * Each code is used directly as a mask, so EQUAL_VARIANCES_Z (code 0) is added for any input.
	 * For input 3 the set also gets POOLED_ESTIMATOR (leaving 2) and SAME_VARIANCES_T (leaving 0).
	 */
	public static EnumSet<AnalysisMulti> getEnumSetValue(int underlyingValue) {
		AnalysisMulti[] enumValues = AnalysisMulti.values();
		Arrays.sort(enumValues);
		EnumSet<AnalysisMulti> enumSet = EnumSet.noneOf(AnalysisMulti.class);
		int value = underlyingValue;
		for (AnalysisMulti enumValue : enumValues) {
			int mask = getUnderlyingValue(enumValue);
			if ((value & mask) != mask)
				continue;
			value -= mask;
			enumSet.add(enumValue);
		}
		return enumSet;
	}
	
	/**
	 * ORs the codes together; an empty set gives 0.
	 */
	public static int getUnderlyingValue(EnumSet<AnalysisMulti> enumSet) {
		int value = 0;
		for (AnalysisMulti enumValue : enumSet) {
			value |= getUnderlyingValue(enumValue);
		}
		return value;
	}
}
