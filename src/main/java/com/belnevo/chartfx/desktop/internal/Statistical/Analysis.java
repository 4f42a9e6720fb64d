package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.ValueType;

import java.util.Arrays;
import java.util.EnumSet;

/**
 Specifies the type of calculation.
 */
public enum Analysis
{
	/**
	 The number of items.
	 */
	N(0),
	/**
	 The minimum of items.
	 */
	Min(1),
	/**
	 The maximum of items.
	 */
	Max(2),
	/**
	 The sum of items.
	 */
	Sum(3),
	/**
	 The median of items.
	 */
	Median(4),

	/**
	 The mean of items.
	 */
	Mean(5),
	/**
	 The mode.
	 */
	Mode(6),
	/**
	 The variance of  items.
	 */
	Variance(7),
	/**
	 The standard deviation of  items.
	 */
	StandardDeviation(8),
	/**
	 The coefficient of variation.
	 */
	CoefficientOfVariation(9),
	/**
	 The standard error.
	 */
	StandardError(10),
	/**
	 The lower quartile value (25th percentile).
	 */
	LowerQuartile(11),
	/**
	 The upper quartile value (75th percentile).
	 */
	UpperQuartile(12),
	/**
	 The interquartile range.
	 */
	IQR(13),
	/**
	 The skewness.
	 */
	Skewness(14),
	/**
	 The range.
	 */
	Range(15),
	/**
	 The kurtosis.
	 */
	Kurtosis(16),
	/**
	 The covariance.
	 */
	Covariance(17),
	/**
	 The Pearson correlation coefficient.
	 */
	PearsonCorrelationCoefficient(18),
	/**
	 The slope of the regression line.
	 */
	LinearRegressionM(19),
	/**
	 The Y intercept of the regression line.
	 */
	LinearRegressionB(20),
	/**
	 The coefficient of determination.
	 */
	CoefficientOfDetermination(21),
	/**
	 The standard error of estimate.
	 */
	StandardErrorOfEstimate(22),
	/**
	 The Sum of Squared due to Regression.
	 */
	SSR(23),
	/**
	 The Sum of Squared due to Error.
	 */
	SSE(24),
	/**
	 The Sum of Squared total.
	 */
	SST(25),
	/**
	 The Mean Square due to Regression.
	 */
	MSR(26),
	/**
	 The Mean Square due to Error.
	 */
	MSE(27),
	/**
	 The LinearRegressionT statistical summary.
	 */
	LinearRegressionT(28),
	/**
	 The LinearRegressionF statistical summary.
	 */
	LinearRegressionF(29),
	/**
	 The RegressionLine
	 */
	RegressionLine(30),
	/**
	 The ZScores
	 */
	ZScores(31),
	/**
	 The ErrorBars
	 */
	ErrorBars(32),

	/**
	 Performs Locally Weighted Scatterplot Smoothing (LOWESS)
	 */
	Lowess(33),

	/**
	 3 Sigma - mean + 3*standard deviation
	 */
	Sigma3(34),
	/**
	 2 Sigma - mean + 2*standard deviation
	 */
	Sigma2(35),
	/**
	 1 Sigma - mean + standard deviation
	 */
	Sigma1(36),
	/**
	 Upper specification limit
	 */
	Usl(37),
	/**
	 Lower specification limit
	 */
	Lsl(38),
	/**
	 Process performance of existing process
	 */
	Ppk(39),
	/**
	 Process performance of new process
	 */
	Pp(40),
	/**
	 Process capability of existing process
	 */
	Cpk(41),
	/**
	 Process capability of new process
	 */
	Cp(42),
	/**
	 Weco (Western Electric Company) Rules
	 */
	Weco(43),
	/**
	 The second order polynomial regression.
	 */
	PolynomialRegression(44);
	/**
	 @hidden
	 @undocumented
	 */
	public final Underlying mUnderlyingValue;

	/**
	 @hidden
	 @undocumented
	 */
	Analysis(int underlyingValue)
	{
		// Each constant owns this instance, and getUnderlying returns that same object rather than
		// a new one.
		mUnderlyingValue = new Underlying(underlyingValue);
	}

	/**
	 @hidden
	 @undocumented
	 */
	public static class Underlying extends com.belnevo.sfxnet.System.Enum
	{
		/**
		 * These must stay equal to the numbers passed to the enum constants. toAnalysis and toSet
		 * match on mValue, not on ordinal.
		 */
		public static final int N = 0;
		public static final int Min = 1;
		public static final int Max = 2;
		public static final int Sum = 3;
		public static final int Median = 4;
		public static final int Mean = 5;
		public static final int Mode = 6;
		public static final int Variance = 7;
		public static final int StandardDeviation = 8;
		public static final int CoefficientOfVariation = 9;
		public static final int StandardError = 10;
		public static final int LowerQuartile = 11;
		public static final int UpperQuartile = 12;
		public static final int IQR = 13;
		public static final int Skewness = 14;
		public static final int Range = 15;
		public static final int Kurtosis = 16;
		public static final int Covariance = 17;
		public static final int PearsonCorrelationCoefficient = 18;
		public static final int LinearRegressionM = 19;
		public static final int LinearRegressionB = 20;
		public static final int CoefficientOfDetermination = 21;
		public static final int StandardErrorOfEstimate = 22;
		public static final int SSR = 23;
		public static final int SSE = 24;
		public static final int SST = 25;
		public static final int MSR = 26;
		public static final int MSE = 27;
		public static final int LinearRegressionT = 28;
		public static final int LinearRegressionF = 29;
		public static final int RegressionLine = 30;
		public static final int ZScores = 31;
		public static final int ErrorBars = 32;
		public static final int Lowess = 33;
		public static final int Sigma3 = 34;
		public static final int Sigma2 = 35;
		public static final int Sigma1 = 36;
		public static final int Usl = 37;
		public static final int Lsl = 38;
		public static final int Ppk = 39;
		public static final int Pp = 40;
		public static final int Cpk = 41;
		public static final int Cp = 42;
		public static final int Weco = 43;
		public static final int PolynomialRegression = 44;
		public int mValue;

		public Underlying(int value)
		{
			mValue = value;
		}

		public Underlying()
		{
			// Zero is the value of N, so a default-built instance maps to N.
			this(0);
		}

		public Underlying(Analysis analysis)
		{
			// Copies the constant's value into this new object instead of holding on to the
			// constant's own instance.
			assign(analysis.mUnderlyingValue);
		}

		@Override
		public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object object)
		{
			super.copyFrom(object);
			// Any object that is not an Underlying fails this cast with ClassCastException.
			mValue = ((Underlying) object).mValue;
			return this;
		}

		public Underlying assign(Underlying underlying)
		{
			return (Underlying) copyFrom(underlying);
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
			// The values run 0 to 44 in sequence and are not powers of two, so they cannot be read
			// as bit flags.
			return false;
		}

		public static Underlying getUnderlying(Analysis analysis)
		{
			return analysis.mUnderlyingValue;
		}

		/**
		 * ORs the raw values. Because they are sequential, the result can look like a different
		 * single constant: {Min, Max} gives 1|2 = 3, which is Sum. An empty set gives 0, which is
		 * N.
		 */
		public static Underlying combine(EnumSet<Analysis> es)
		{
			int tempValue = 0;
			for (Analysis analysis : es)
			{
				tempValue |= analysis.mUnderlyingValue.mValue;
			}

			return new Underlying(tempValue);
		}

		/**
		 * Linear search by value. Any value outside 0 to 44 throws IllegalArgumentException.
		 */
		public static Analysis toAnalysis(Underlying underlying)
		{
			for (Analysis val : Analysis.values())
			{
				if (val.mUnderlyingValue.mValue == underlying.mValue)
				{
					return val;
				}
			}
			throw new IllegalArgumentException();
		}

		public static EnumSet<Analysis> toSet(Underlying underlying)
		{
			Analysis[] vals = Analysis.values();
			// Enum sorting uses ordinal, which here follows the values in ascending order.
			Arrays.sort(vals);
			EnumSet<Analysis> set = EnumSet.noneOf(Analysis.class);
			int ival = underlying.mValue;
			for (Analysis val : vals)
			{
				// N's value is 0, so it passes this test for every input. toSet(3) yields {N, Min,
				// Max}: Min takes 1, leaving 2, then Max takes 2, leaving 0.
				if ((val.mUnderlyingValue.mValue & ival) == val.mUnderlyingValue.mValue)
				{
					// Clearing the matched bits stops later constants from reusing them.
					ival -= val.mUnderlyingValue.mValue;
					set.add(val);
				}
			}
			return set;
		}

		public Enum<?> toEnum()
		{
			// Throws for combined values that match no single constant.
			return toAnalysis(this);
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
			// Needs an exact class match, so subclass instances never compare equal.
			if (!obj.getClass().equals(Underlying.class))
			{
				return false;
			}
			return (mValue == ((Underlying) obj).mValue);
		}

		protected int computeHash()
		{
			// Equal mValue gives an equal hash, which keeps this consistent with matches.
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
			// Builds a new assembly object on every call.
			return new ChartFX_WinForms_Statistical();
		}
	}
}
