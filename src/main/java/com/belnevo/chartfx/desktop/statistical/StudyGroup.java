package com.belnevo.chartfx.desktop.statistical;

import java.util.Arrays;
import java.util.EnumSet;

/** 
 Determines grouping for the study.
*/
public enum StudyGroup
{
	/// Group by mean values.
	CENTRAL_TENDENCY_MEAN(0),
	/// Group by median values.
	CENTRAL_TENDENCY_MEDIAN(1),
	/// Group by XY correlation.
	XYCORRELATION(2),
	/// Group by test of two populations.
	TWO_POPULATIONS(3),
	/// Group by test of matched populations.
	MATCHED_POPULATIONS(4),
	/// Group by ANOVA.
	ANOVA(5),
	/// Group by SPC.
	SPC(6),
	;
	

	private final int underlyingValue;

	private StudyGroup(int value)
	{
		this.underlyingValue = value;
	}

	
	/**
	 * Throws NullPointerException when instance is null, since the field is read directly.
	 */
	public static int getUnderlyingValue(StudyGroup instance)
	{
		return instance.underlyingValue;
	}

	/**
	 * Returns the constant whose value equals underlyingValue. A value with no such constant, such
	 * as 7 or -1, throws IllegalArgumentException.
	 */
	public static StudyGroup getEnumValue(int underlyingValue)
	{
		for (StudyGroup item : StudyGroup.values())
		{
			if (StudyGroup.getUnderlyingValue(item) == underlyingValue)
				return item;
		}
		throw new IllegalArgumentException();
	}

	public static EnumSet<StudyGroup> getEnumSetValue(int underlyingValue)
	{
		// Values are tested in declaration order; the bits of each matched
		// value are removed from the remaining test value.
		StudyGroup[] allEnums = StudyGroup.values();
		// Enum arrays sort by ordinal, so the sorted array stays in declaration order.
		Arrays.sort(allEnums);

		EnumSet<StudyGroup> retValues = EnumSet.noneOf(StudyGroup.class);

		int testValue = underlyingValue;
		for (StudyGroup oneEnum : allEnums)
		{
			int oneUnderlyingValue = getUnderlyingValue(oneEnum);
			// A constant is added only when all of its bits are still set in the remaining value.
			if ((oneUnderlyingValue & testValue) == oneUnderlyingValue)
			{
				testValue -= oneUnderlyingValue;
				retValues.add(oneEnum);
			}
		}
		return retValues;
	}	
	
	/**
	 * The result is the bitwise OR of the members' values; an empty set gives 0.
	 */
	public static int getUnderlyingValue(EnumSet<StudyGroup> as)
	{
		int retValue = 0;
		for (StudyGroup item : as)
		{
			retValue = retValue | getUnderlyingValue(item);
		}
		return retValue;
	}
}
