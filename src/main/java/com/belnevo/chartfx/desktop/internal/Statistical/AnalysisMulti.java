/*
 * Gives each of 25 multi-sample statistic kinds an integer code from 0 to 24, held in a nested
 * Underlying value object, and converts between constants, codes and sets of constants. Each
 * constant builds its own Underlying when the enum initializes. Underlying's static helpers look a
 * code up by constant or a constant up by code, and fold or split sets by bitwise arithmetic on
 * the codes. Its copy, match and hash methods work together for the base Enum type it extends.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.ValueType;

import java.util.Arrays;
import java.util.EnumSet;

/**
 Specifies the type of calculation.
 */
public enum AnalysisMulti
{
	/**
	 The EqualVariancesZ.
	 */
	EqualVariancesZ(0),

	/**
	 The PooledEstimator.
	 */
	PooledEstimator(1),

	/**
	 The SameVariancesT.
	 */
	SameVariancesT(2),

	/**
	 The SameVariancesDF.
	 */
	SameVariancesDF(3),

	/**
	 The DifferentVariancesT.
	 */
	DifferentVariancesT(4),

	/**
	 The DifferentVariancesDF.
	 */
	DifferentVariancesDF(5),

	/**
	 The MatchedSamplesT.
	 */
	MatchedSamplesT(6),

	/**
	 The MatchedSamplesDF.
	 */
	MatchedSamplesDF(7),

	/**
	 The VariaceRatio.
	 */
	VariaceRatio(8),

	/**
	 The DFNumerator.
	 */
	DFNumerator(9),

	/**
	 The DFDenominator.
	 */
	DFDenominator(10),

	/**
	 The AnovaMSTR.
	 */
	AnovaMSTR(11),

	/**
	 The AnovaSSTR.
	 */
	AnovaSSTR(12),

	/**
	 The AnovaSSE.
	 */
	AnovaSSE(13),

	/**
	 The AnovaSST.
	 */
	AnovaSST(14),

	/**
	 The AnovaMSE.
	 */
	AnovaMSE(15),

	/**
	 The AnovaDFNumerator.
	 */
	AnovaDFNumerator(16),

	/**
	 The AnovaDFDenominator.
	 */
	AnovaDFDenominator(17),

	/**
	 The AnovaDFTotal.
	 */
	AnovaDFTotal(18),

	/**
	 The AnovaF.
	 */
	AnovaF(19),

	/**
	 AverageRange.
	 */
	AverageRange(20),
	/**
	 The OverallMean.
	 */
	OverallMean(21),

	/**
	 The SampleSize.
	 */
	SampleSize(22),

	/**
	 The OverallMin.
	 */
	OverallMin(23),

	/**
	 The OverallMax.
	 */
	OverallMax(24);

	/**
	 @hidden
	 @undocumented
	 */
	public final Underlying mUnderlyingValue;

	/**
	 @hidden
	 @undocumented
	 */
	AnalysisMulti(int underlyingValue)
	{
		// Each constant owns a separate Underlying; getUnderlying returns this same instance, so a
		// caller that changes its mValue changes the constant's code.
		mUnderlyingValue = new Underlying(underlyingValue);
	}

	/**
	 @hidden
	 @undocumented
	 */
	public static class Underlying extends com.belnevo.sfxnet.System.Enum
	{
		/**
		 * These constants repeat the constructor arguments above; toAnalysisMulti and toSet
		 * compare against the constructor values, not these.
		 */
		public static final int EqualVariancesZ = 0;
		public static final int PooledEstimator = 1;
		public static final int SameVariancesT = 2;
		public static final int SameVariancesDF = 3;
		public static final int DifferentVariancesT = 4;
		public static final int DifferentVariancesDF = 5;
		public static final int MatchedSamplesT = 6;
		public static final int MatchedSamplesDF = 7;
		public static final int VariaceRatio = 8;
		public static final int DFNumerator = 9;
		public static final int DFDenominator = 10;
		public static final int AnovaMSTR = 11;
		public static final int AnovaSSTR = 12;
		public static final int AnovaSSE = 13;
		public static final int AnovaSST = 14;
		public static final int AnovaMSE = 15;
		public static final int AnovaDFNumerator = 16;
		public static final int AnovaDFDenominator = 17;
		public static final int AnovaDFTotal = 18;
		public static final int AnovaF = 19;
		public static final int AverageRange = 20;
		public static final int OverallMean = 21;
		public static final int SampleSize = 22;
		public static final int OverallMin = 23;
		public static final int OverallMax = 24;
		public int mValue;

		public Underlying(int value)
		{
			mValue = value;
		}

		public Underlying()
		{
			this(0);
		}

		public Underlying(AnalysisMulti val)
		{
			// Copies through copyFrom, so the new object takes the constant's code but does not
			// share its instance.
			assign(val.mUnderlyingValue);
		}

		@Override
		public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object object)
		{
			// The base class copies its own state first; the cast then requires the argument to be
			// an Underlying, or a ClassCastException follows.
			super.copyFrom(object);
			mValue = ((Underlying) object).mValue;
			return this;
		}

		public Underlying assign(Underlying other)
		{
			return (Underlying) copyFrom(other);
		}

		public Underlying copy()
		{
			return (Underlying) shallowCopy();
		}

		public static Underlying of(int value)
		{
			return new Underlying(value);
		}

		public static int getValue(Underlying underlying)
		{
			return underlying.mValue;
		}

		public static int valueOfEnum(com.belnevo.sfxnet.System.Enum underlying)
		{
			return getValue((Underlying) underlying);
		}

		public static int valueOfObject(com.belnevo.sfxnet.System.Object underlying)
		{
			return getValue((Underlying) underlying);
		}

		public boolean isFlags()
		{
			return false;
		}

		public static Underlying getUnderlying(AnalysisMulti val)
		{
			return val.mUnderlyingValue;
		}

		public static Underlying combine(EnumSet<AnalysisMulti> es)
		{
			// An empty set yields 0. Codes are ORed, so PooledEstimator (1) with SameVariancesT
			// (2) gives 3, the same code as SameVariancesDF alone.
			int tempValue = 0;
			for (AnalysisMulti val : es)
			{
				tempValue |= val.mUnderlyingValue.mValue;
			}

			return new Underlying(tempValue);
		}

		public static AnalysisMulti toAnalysisMulti(Underlying underlying)
		{
			// A linear scan in declaration order; a code with no matching constant, such as 25 or
			// -1, throws.
			for (AnalysisMulti val : AnalysisMulti.values())
			{
				if (val.mUnderlyingValue.mValue == underlying.mValue)
				{
					return val;
				}
			}
			throw new IllegalArgumentException();
		}

		public static EnumSet<AnalysisMulti> toSet(Underlying underlying)
		{
			AnalysisMulti[] vals = AnalysisMulti.values();
			// Sorting enum constants orders them by declaration, which here is ascending code.
			Arrays.sort(vals);
			EnumSet<AnalysisMulti> set = EnumSet.noneOf(AnalysisMulti.class);
			int ival = underlying.mValue;
			for (AnalysisMulti val : vals)
			{
				// A constant is taken when all its bits remain in ival, and those bits are then
				// removed. For 5: code 0 always passes, 1 leaves 4, 2 and 3 fail, 4 leaves 0,
				// giving EqualVariancesZ, PooledEstimator and DifferentVariancesT.
				if ((val.mUnderlyingValue.mValue & ival) == val.mUnderlyingValue.mValue)
				{
					ival -= val.mUnderlyingValue.mValue;
					set.add(val);
				}
			}
			return set;
		}

		public Enum<?> toEnum()
		{
			return toAnalysisMulti(this);
		}

		public EnumSet<?> toSetValue()
		{
			return toSet(this);
		}

		protected boolean matches(com.belnevo.sfxnet.System.Object obj)
		{
			if (obj == null)
			{
				return false;
			}
			// Requires the exact class, so a subclass instance with the same code does not match.
			if (!obj.getClass().equals(Underlying.class))
			{
				return false;
			}
			return (mValue == ((Underlying) obj).mValue);
		}

		protected int computeHash()
		{
			// Equal codes give equal hashes, which keeps this consistent with matches.
			return Underlying.class.hashCode() + mValue;
		}

		public com.belnevo.sfxnet.System.Enum copyAsEnum()
		{
			return copy();
		}

		public ValueType copyAsValue()
		{
			return copy();
		}

		public static Assembly GetAssembly()
		{
			return new ChartFX_WinForms_Statistical();
		}
	}
}
