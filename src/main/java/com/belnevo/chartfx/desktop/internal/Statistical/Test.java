/*
 * Enumerates three test kinds with values 0 to 2, and each constant holds an Underlying wrapper
 * around its value. Underlying fits these values into the sfxnet Enum base type: it converts
 * between the wrapper, the Java constant and an EnumSet, compares by exact class and value, and
 * copies by value. Its int constants repeat the values for code that works with plain ints.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.ValueType;

import java.util.Arrays;
import java.util.EnumSet;

public enum Test
{
	RegressionTTest(0),
	RegressionFTest(1),
	Weco(2);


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

		public Underlying(Test test)
		{
			// Copies the constant's value, so changing this wrapper leaves the constant untouched.
			this.assign(test.mUnderlyingValue);
		}


		@Override
		public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object obj){
			 super.copyFrom((com.belnevo.chartfx.desktop.internal.Statistical.Test.Underlying)obj); 
			 com.belnevo.chartfx.desktop.internal.Statistical.Test.Underlying other=(com.belnevo.chartfx.desktop.internal.Statistical.Test.Underlying)obj;
			this.mValue=other.mValue;
			return this; }

		@SuppressWarnings("unchecked")
		public Underlying assign(com.belnevo.chartfx.desktop.internal.Statistical.Test.Underlying value)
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
		 * These must stay equal to the enum constants' values, since toTest converts by value.
		 */
		public static final int RegressionTTest = 0;

		public static final int RegressionFTest = 1;

		public static final int Weco = 2;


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

		public static Test.Underlying fromTest(Test value)
		{
			return value.mUnderlyingValue;
		}

		public static Test.Underlying fromSet(EnumSet<Test> value)
		{
			int intValue = 0;
			// ORs the values: {RegressionFTest, Weco} gives 1|2 = 3, and RegressionTTest adds
			// nothing because its value is 0.
			for (Test enumerator : value)
			{
				intValue |= enumerator.mUnderlyingValue.mValue;
			}
			return of(intValue);
		}

		public static Test toTest(Test.Underlying value)
		{
			// Returns the constant with the same value; any negative value or any value of 3 or
			// more throws IllegalArgumentException.
			for (Test enumerator : Test.values())
			{
				if (enumerator.mUnderlyingValue.mValue == value.mValue)
				{
					return enumerator;
				}
			}
			throw new java.lang.IllegalArgumentException();
		}

		public static EnumSet<Test> toSet(Test.Underlying value)
		{
			Test[] values = Test.values();
			// Enum constants sort in declaration order, which here is also ascending value order.
			Arrays.sort(values);

			EnumSet<Test> result = EnumSet.noneOf(Test.class);
			int remainingValue = value.mValue;
			for (Test enumerator : values)
			{
				// A constant is taken when all its bits are still in the remaining value, and
				// those bits are then removed. For 2: RegressionTTest is taken because 0 & 2 is 0,
				// RegressionFTest fails because 1 & 2 is 0, and Weco takes the 2, giving
				// {RegressionTTest, Weco}.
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
			return toTest(this);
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
			// Each call returns a new assembly object for the statistical package.
			return new ChartFX_WinForms_Statistical();
		}
	}

	private Test(int value)
	{
		this.mUnderlyingValue = new Underlying(value);
	}

	public final Underlying mUnderlyingValue;
}
