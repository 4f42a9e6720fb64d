/*
 * Lists the study groups as a Java enum, and each constant holds an Underlying wrapper around its
 * int value. Underlying fits these values into the sfxnet Enum base type: it converts between the
 * wrapper, the Java constant and an EnumSet, compares by exact class and value, and copies by
 * value. Its int constants repeat the values so switches and comparisons can use plain ints, as
 * StudyTest and StudyStripe do with the group part of a study id.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.ValueType;

import java.util.Arrays;
import java.util.EnumSet;

public enum StudyType
{
	Analysis(0),
	Test(1),
	AnalysisMulti(2),
	TestMulti(3),
	Distribution(4),
	Custom(5);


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

		public Underlying(StudyType studyType)
		{
			// Copies the constant's value into this new wrapper instead of sharing the constant's
			// own instance.
			this.assign(studyType.mUnderlyingValue);
		}


		@Override
		public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object obj){
			 super.copyFrom((com.belnevo.chartfx.desktop.internal.Statistical.StudyType.Underlying)obj); 
			 com.belnevo.chartfx.desktop.internal.Statistical.StudyType.Underlying other=(com.belnevo.chartfx.desktop.internal.Statistical.StudyType.Underlying)obj;
			this.mValue=other.mValue;
			return this; }

		@SuppressWarnings("unchecked")
		public Underlying assign(com.belnevo.chartfx.desktop.internal.Statistical.StudyType.Underlying value)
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
		 * These must stay equal to the enum constants' values, since toStudyType converts by
		 * value.
		 */
		public static final int Analysis = 0;

		public static final int Test = 1;

		public static final int AnalysisMulti = 2;

		public static final int TestMulti = 3;

		public static final int Distribution = 4;

		public static final int Custom = 5;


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

		public static StudyType.Underlying fromType(StudyType value)
		{
			return value.mUnderlyingValue;
		}

		public static StudyType.Underlying fromSet(EnumSet<StudyType> value)
		{
			// ORs the values together: {Test, AnalysisMulti} gives 1|2 = 3.
			int intValue = 0;
			for (StudyType enumerator : value)
			{
				intValue |= enumerator.mUnderlyingValue.mValue;
			}
			return of(intValue);
		}

		public static StudyType toStudyType(StudyType.Underlying value)
		{
			// Linear search by value, so a value with no matching constant, such as 6, throws
			// IllegalArgumentException.
			for (StudyType enumerator : StudyType.values())
			{
				if (enumerator.mUnderlyingValue.mValue == value.mValue)
				{
					return enumerator;
				}
			}
			throw new java.lang.IllegalArgumentException();
		}

		public static EnumSet<StudyType> toSet(StudyType.Underlying value)
		{
			StudyType[] values = StudyType.values();
			// Enum constants sort in declaration order, which here is also ascending value order.
			Arrays.sort(values);

			EnumSet<StudyType> result = EnumSet.noneOf(StudyType.class);
			int remainingValue = value.mValue;
			for (StudyType enumerator : values)
			{
				// A constant is taken when all its bits are still in the remaining value, and
				// those bits are then removed. For 3: Analysis is taken because 0 & 3 is 0, Test
				// leaves 2, AnalysisMulti leaves 0, and the rest fail, giving {Analysis, Test,
				// AnalysisMulti}.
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
			return toStudyType(this);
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

	private StudyType(int value)
	{
		this.mUnderlyingValue = new Underlying(value);
	}

	public final Underlying mUnderlyingValue;
}
