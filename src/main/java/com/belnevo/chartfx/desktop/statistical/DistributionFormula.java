package com.belnevo.chartfx.desktop.statistical;

import java.util.Arrays;
import java.util.EnumSet;

/**
 * The codes 0 to 12 follow declaration order and are plain values, not the bit positions that
 * Galleries.Gallery uses.
 */
public enum DistributionFormula
{
	/**
	 Normal distribution.
	*/
	NORMAL(0),
	/**
	 Student's T distribution.
	*/
	T(1),
	/**
	 F distribution.
	*/
	F(2),
	/**
	 ChiSquare distribution.
	*/
	CHI_SQUARE(3),
	/**
	 Cumulative normal distribution.
	*/
	CUMULATIVE_NORMAL(4),
	/**
	 Cumulative Student's T distribution.
	*/
	CUMULATIVE_T(5),
	/**
	 Cumulative F distribution.
	*/
	CUMULATIVE_F(6),
	/**
	 Cumulative ChiSquare distribution.
	*/
	CUMULATIVE_CHI_SQUARE(7),
	/**
	 Inverse cumulative normal distribution.
	*/
	INVERSE_CUMULATIVE_NORMAL(8),
	/**
	 Inverse cumulative Student's T distribution.
	*/
	INVERSE_CUMULATIVE_T(9),
	/**
	 Inverse cumulative F distribution.
	*/
	INVERSE_CUMULATIVE_F(10),
	/**
	 Inverse cumulative ChiSquare distribution.
	*/
	INVERSE_CUMULATIVE_CHI_SQUARE(11),
	/**
	 Custom formula.
	*/
	CUSTOM(12);

	private final int underlyingValue;
	DistributionFormula(int underlyingValue)
	{
		this.underlyingValue = underlyingValue;
	}

	/** 
	 Returns the underlying integer value of the argument.
	 
	 @param obj DistributionFormula
	*/
	public static int getUnderlyingValue(DistributionFormula obj)
	{
		// A null argument throws NullPointerException.
		return obj.underlyingValue;
	}

	/** 
	 Returns the enum corresponding to the underlying value from the argument.
	 
	 @param val int
	*/
	public static DistributionFormula getEnumValue(int val)
	{
		// Linear search over the constants; a code with no match throws IllegalArgumentException.
		for (DistributionFormula i : DistributionFormula.values())
		{
			if (DistributionFormula.getUnderlyingValue(i) == val)
			{
				return i;
			}
		}
		throw new IllegalArgumentException();
	}

	/** 
	 Returns an enumerated set containing the values corresponding to the underlying value from the argument.
	 
	 @param val int
	*/
	public static EnumSet<DistributionFormula> getEnumSetValue(int val)
	{
		DistributionFormula[] values = values();
		Arrays.sort(values);
		EnumSet<DistributionFormula> set = EnumSet.noneOf(DistributionFormula.class);
		for (DistributionFormula v : values)
		{
			int mask = getUnderlyingValue(v);
			if ((val & mask) == mask)
			{
				val -= mask;
				set.add(v);
			}
		}
		return set;
	}

	/** 
	 Returns an underlying value of the enumerated set containing DistributionFormula enumeration values.
	 
	 @param obj EnumSet<DistributionFormula>
	*/
	public static int getUnderlyingValue(EnumSet<DistributionFormula> obj)
	{
		int value = 0;
		for (DistributionFormula i : obj)
		{
			value |= getUnderlyingValue(i);
		}
		return value;
	}
}
