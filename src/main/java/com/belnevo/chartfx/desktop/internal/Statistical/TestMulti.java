/*
 * Enumerates seven multi-series test kinds with values 0 to 6, and each constant holds an
 * Underlying wrapper around its value. Underlying fits these values into the sfxnet Enum base
 * type: it converts between the wrapper, the Java constant and an EnumSet, compares by exact class
 * and value, and copies by value. Its int constants repeat the values for code that works with
 * plain ints, such as a test id taken from the remainder of a study id.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.ValueType;

import java.util.Arrays;
import java.util.EnumSet;

public enum TestMulti
{
	TTestMeans(0),
	TTestEqualVariances(1),
	TTestDifferentVariances(2),
	TTestMatched(3),
	FTestEqual(4),
	FTestGreater(5),
	AnovaF(6);


	public static class Underlying extends com.belnevo.sfxnet.System.Enum
	{

		public Underlying()
		{
			this(0);
		}



		public Underlying(int value)
		{
			this.mValue = value;
		}

		public Underlying(TestMulti testMulti)
		{
			// Copies the constant's value, so changing this wrapper leaves the constant untouched.
			this.assign(testMulti.mUnderlyingValue);
		}


		@Override
		public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object obj){
			 super.copyFrom((com.belnevo.chartfx.desktop.internal.Statistical.TestMulti.Underlying)obj); 
			 com.belnevo.chartfx.desktop.internal.Statistical.TestMulti.Underlying other=(com.belnevo.chartfx.desktop.internal.Statistical.TestMulti.Underlying)obj;
			this.mValue=other.mValue;
			return this; }

		@SuppressWarnings("unchecked")
		public Underlying assign(com.belnevo.chartfx.desktop.internal.Statistical.TestMulti.Underlying value)
		{
			return (Underlying) copyFrom(value);
		}

		@SuppressWarnings("unchecked")
		public Underlying copy()
		{
			return (Underlying) shallowCopy();
		}

		public static Underlying of(int value)
		{
			return new Underlying(value);
		}

		/**
		 * These must stay equal to the enum constants' values, since toMulti converts by value.
		 */
		public static final int TTestMeans = 0;

		public static final int TTestEqualVariances = 1;

		public static final int TTestDifferentVariances = 2;

		public static final int TTestMatched = 3;

		public static final int FTestEqual = 4;

		public static final int FTestGreater = 5;

		public static final int AnovaF = 6;


		/**
		 * The raw value; it is public and mutable, and assign and copyFrom change it in place.
		 */
		public int mValue;

		public static int getValue(Underlying underlying)
		{
			return underlying.mValue;
		}

		public static int getValue(com.belnevo.sfxnet.System.Enum enumInstance)
		{
			return getValue((Underlying) enumInstance);
		}

		public static int getValue(com.belnevo.sfxnet.System.Object instance)
		{
			return getValue((Underlying) instance);
		}

		public boolean isFlags()
		{
			return false;
		}

		public static TestMulti.Underlying fromMulti(TestMulti value)
		{
			return value.mUnderlyingValue;
		}

		public static TestMulti.Underlying fromSet(EnumSet<TestMulti> value)
		{
			// ORs the values: {FTestEqual, FTestGreater} gives 4|5 = 5, the same number as
			// FTestGreater alone.
			int intValue = 0;
			for (TestMulti enumerator : value)
			{
				intValue |= enumerator.mUnderlyingValue.mValue;
			}
			return of(intValue);
		}

		public static TestMulti toMulti(TestMulti.Underlying value)
		{
			// Returns the constant with the same value; any negative value or any value of 7 or
			// more throws IllegalArgumentException.
			for (TestMulti enumerator : TestMulti.values())
			{
				if (enumerator.mUnderlyingValue.mValue == value.mValue)
				{
					return enumerator;
				}
			}
			throw new java.lang.IllegalArgumentException();
		}

		public static EnumSet<TestMulti> toSet(TestMulti.Underlying value)
		{
			TestMulti[] values = TestMulti.values();
			// Enum constants sort in declaration order, which here is also ascending value order.
			Arrays.sort(values);

			EnumSet<TestMulti> result = EnumSet.noneOf(TestMulti.class);
			int remainingValue = value.mValue;
			for (TestMulti enumerator : values)
			{
				// A constant is taken when all its bits are still in the remaining value, and
				// those bits are then removed. For 5: TTestMeans is taken because 0 & 5 is 0,
				// TTestEqualVariances leaves 4, the constants with values 2 and 3 fail, FTestEqual
				// leaves 0, and the rest fail, giving {TTestMeans, TTestEqualVariances,
				// FTestEqual}.
				if ((enumerator.mUnderlyingValue.mValue & remainingValue) == enumerator.mUnderlyingValue.mValue)
				{
					remainingValue -= enumerator.mUnderlyingValue.mValue;
					result.add(enumerator);
				}
			}
			return result;
		}

		public Enum<?> toEnum()
		{
			return toMulti(this);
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

			// The class check is exact, so a subclass instance with the same value does not match.
			if (!obj.getClass().equals(Underlying.class))
			{
				return false;
			}

			return this.mValue == ((Underlying) obj).mValue;
		}

		protected int computeHash()
		{
			// Equal values of this class always produce equal hashes, which keeps the hash
			// consistent with matches.
			return Underlying.class.hashCode() + (this.mValue);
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

	private TestMulti(int value)
	{
		this.mUnderlyingValue = new Underlying(value);
	}

	public final Underlying mUnderlyingValue;
}
