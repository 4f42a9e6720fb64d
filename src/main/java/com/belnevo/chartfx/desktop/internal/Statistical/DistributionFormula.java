/*
 * Maps thirteen distribution formula constants, numbered 0 through 12, to integer codes and back
 * again. Each constant holds an Underlying object, which is a sfxnet Enum subclass that keeps the
 * code in mValue. Underlying converts in both directions: fromFormula goes from a constant to its
 * object, and toFormula goes from a code back to a constant by linear search. It also ORs sets of
 * constants into one code and splits a code back into a set. Equality and hashing depend only on
 * the exact class and on mValue.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.ValueTypeObject;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;

public enum DistributionFormula
{
    Normal(0),
    T(1),
    F(2),
    ChiSquare(3),
    CumulativeNormal(4),
    CumulativeT(5),
    CumulativeF(6),
    CumulativeChiSquare(7),
    InverseCumulativeNormal(8),
    InverseCumulativeT(9),
    InverseCumulativeF(10),
    InverseCumulativeChiSquare(11),
    Custom(12);

    /**
     * Every user of this constant shares this object, and its mValue field is public and mutable.
     * Code that needs to change a value should work on copy() rather than on this field.
     */
    public final Underlying mUnderlyingValue;

    private DistributionFormula(int value)
    {
        mUnderlyingValue = new Underlying(value);
    }

    /**
     * The static int constants must keep the same numbers as the enum constructor arguments above.
     * toFormula matches on mValue, so a mismatch makes lookups return the wrong constant or throw.
     */
    public static class Underlying extends com.belnevo.sfxnet.System.Enum
    {
        public static final int NORMAL_VALUE              = 0;
        public static final int T                         = 1;
        public static final int F                         = 2;
        public static final int ChiSquare                 = 3;
        public static final int CumulativeNormal          = 4;
        public static final int CumulativeT               = 5;
        public static final int CumulativeF               = 6;
        public static final int CumulativeChiSquare       = 7;
        public static final int InverseCumulativeNormal   = 8;
        public static final int InverseCumulativeT        = 9;
        public static final int InverseCumulativeF        = 10;
        public static final int InverseCumulativeChiSquare = 11;
        public static final int CUSTOM_VALUE              = 12;

        public int mValue;

        public Underlying()
        {
            this(0);
        }
        
        public Underlying(int value)
        {
            mValue = value;
        }
        
        /**
         * Copies the code from the constant's shared object through assignFromUnderlying, so the
         * new object starts with the constant's value but is a separate instance.
         */
        public Underlying(DistributionFormula publicValue)
        {
            assignFromUnderlying(publicValue.mUnderlyingValue);
        }

        @Override
        public com.belnevo.sfxnet.System.Object assignFrom(com.belnevo.sfxnet.System.Object value)
        {
            // Lets the base class copy its own state first. The cast throws ClassCastException
            // when value is not an Underlying.
            super.assignFrom(value);
            mValue = ((Underlying) value).mValue;

            return this;
        }

        public Underlying assignFromUnderlying(Underlying value)
        {
            return (Underlying) assignFrom(value);
        }

        public Underlying copy()
        {
            return (Underlying) memberwiseClone();
        }

        /**
         * Creates a new instance of this class from a specified integer value.
         * @param value Specifies an integer value of enumeration.
         * @return Returns a new instance of this class holding the value.
         */
        public static Underlying of(int value)
        {
            return new Underlying(value);
        }

        public static int getUnderlyingValue(Underlying value)
        {
            return value.mValue;
        }

        public static int getValue(com.belnevo.sfxnet.System.Enum value)
        {
            return getUnderlyingValue((Underlying) value);
        }

        public static int getValueFromObject(com.belnevo.sfxnet.System.Object value)
        {
            return getUnderlyingValue((Underlying) value);
        }

        /**
         * Returns the object held by the constant itself, not a copy, so changing its mValue
         * changes the constant for every caller.
         */
        public static Underlying fromFormula(DistributionFormula value)
        {
            return value.mUnderlyingValue;
        }

        public boolean isCombinable()
        {
            return false;
        }
            
        /**
         * ORs the codes of all members together. An empty set yields 0, which is Normal's code.
         */
        public static Underlying combine(EnumSet<DistributionFormula> value)
        {   
            int result = 0;
            for (Iterator<DistributionFormula> i = value.iterator(); i.hasNext();)
            {
                DistributionFormula val = i.next();
                result |= val.mUnderlyingValue.mValue;
            }
            return new Underlying(result);
        }

        public static DistributionFormula toFormula(Underlying value)
        {
            // Searches in declaration order. A code that belongs to no constant, such as 13 or -1,
            // throws IllegalArgumentException.
            for (DistributionFormula e : DistributionFormula.values())
            {
                if (e.mUnderlyingValue.mValue == value.mValue) return e;
            }
            throw new IllegalArgumentException();
        }

        public static EnumSet<DistributionFormula> toFormulaSet(Underlying value)
        {
            // Get the possible enumeration values and sort them
            DistributionFormula[] enums = DistributionFormula.values();
            // Enum constants sort by ordinal, so the array keeps its declaration order.
            Arrays.sort(enums);
            EnumSet<DistributionFormula> flags = EnumSet.noneOf(DistributionFormula.class);

            // Step through the enumeration values, collecting each one whose bits are all set
            int temp = value.mValue;
            for (DistributionFormula val : enums)
            {
                // A constant is taken when all of its bits are still present in temp, and those
                // bits are then removed. Normal, with code 0, passes this test for every input.
                // Example: for 3, Normal (0) is taken first, then T (1) leaves 2, then F (2)
                // leaves 0, and nothing after that matches.
                if ((val.mUnderlyingValue.mValue & temp) == val.mUnderlyingValue.mValue)
                {
                    temp -= val.mUnderlyingValue.mValue;
                    flags.add(val);
                }
            }
            return flags;
        }

        public Enum<?> toEnum()
        {
            return toFormula(this);
        }

        public EnumSet<?> toEnumSet()
        {
            return toFormulaSet(this);
        }

        protected boolean equalsValue(com.belnevo.sfxnet.System.Object val)
        {
            if (val == null)
                return false;
            // Requires exactly the Underlying class, so an instance of a subclass never compares
            // equal.
            if (!val.getClass().equals(Underlying.class))
                return false;
            return (mValue == ((Underlying) val).mValue);
        }

        protected int computeHashCode()
        {
            // Agrees with equalsValue: objects that compare equal have the same class and the same
            // mValue, and therefore the same hash.
            return Underlying.class.hashCode() + mValue;
        }

        public static Assembly GetAssembly()
        {
            return new ChartFX_WinForms_Statistical();
        }

        public com.belnevo.sfxnet.System.Enum toSfxEnum()
        {
            return this.copy();
        }

        public ValueTypeObject toHandle()
        {
            return this.copy();
        }

    }



}
