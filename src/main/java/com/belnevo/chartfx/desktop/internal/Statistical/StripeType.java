/*
 * Defines three stripe positions, Middle, Under and Over, with integers 0, 1 and 2, and each
 * constant owns an Underlying object derived from the sfxnet Enum base type. Underlying stores the
 * integer in a public mutable field, copies it through copyFrom, and maps it back to a constant by
 * linear search in toEnum. combine and toEnumSet treat the integers as bit masks, while isFlags
 * reports false, so Middle, at 0, appears in every decoded set.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.ValueDescriptor;

import java.util.Arrays;
import java.util.EnumSet;

public enum StripeType {
    Middle(0),
    Under(1),
    Over(2);

    public final Underlying mUnderlyingValue;

    private StripeType(int value) {
        mUnderlyingValue = new Underlying(value);
    }

    public static class Underlying extends com.belnevo.sfxnet.System.Enum {
        /**
         * This class never reads these copies of the constructor arguments, so changing one set of
         * values does not change the other.
         */
        public static final int Middle = 0;
        public static final int Under = 1;
        public static final int Over = 2;
        public int mValue;

        public Underlying() {
            this(0);
        }

        public Underlying(int value) {
            mValue = value;
        }

        public Underlying(StripeType id) {
            // Runs the no-argument base constructor implicitly, then copies the constant's integer
            // rather than sharing its object.
            assign(id.mUnderlyingValue);
        }

        @Override
        public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object source) {
            super.copyFrom(source);
            mValue = (((Underlying) source).mValue);
            return this;
        }

        public Underlying assign(Underlying source) {
            return (Underlying) copyFrom(source);
        }

        public Underlying copy() {
            return (Underlying) shallowCopy();
        }

        public static Underlying fromValue(int value) {
            return new Underlying(value);
        }

        public static int getValue(Underlying u) {
            return u.mValue;
        }

        public static int getEnumValue(com.belnevo.sfxnet.System.Enum e) {
            return getValue((Underlying) e);
        }

        public static int getObjectValue(com.belnevo.sfxnet.System.Object o) {
            return getValue((Underlying) o);
        }

        public boolean isFlags() {
            return false;
        }

        public static Underlying fromType(StripeType id) {
            // Hands back the constant's own object; changing its mValue changes the constant for
            // every user.
            return id.mUnderlyingValue;
        }

        public static Underlying combine(EnumSet<StripeType> ids) {
            // Example: {Under, Over} gives 1 | 2 = 3, while an empty set or {Middle} gives 0, so
            // Middle cannot be told apart from an empty set.
            int result = 0;
            for (StripeType id : ids) {
                result |= id.mUnderlyingValue.mValue;
            }
            return new Underlying(result);
        }

        public static StripeType toEnum(Underlying u) {
            for (StripeType id : StripeType.values()) {
                if (id.mUnderlyingValue.mValue == u.mValue) {
                    return id;
                }
            }
            // Thrown for any integer other than 0, 1 or 2, e.g. 3 from combining Under and Over.
            throw new IllegalArgumentException();
        }

        public static EnumSet<StripeType> toEnumSet(Underlying u) {
            StripeType[] ids = StripeType.values();
            // Enum arrays sort by declaration order, which values() already returns, so the loop
            // visits Middle, Under, Over.
            Arrays.sort(ids);
            EnumSet<StripeType> res = EnumSet.noneOf(StripeType.class);
            int accValue = u.mValue;
            // take every constant whose bits are all still set in the remaining value
            for (StripeType id : ids) {
                int idValue = id.mUnderlyingValue.mValue;
                // Trace for 3: Middle (0) always passes, Under leaves 2, Over leaves 0, giving all
                // three. For 2: Middle passes, Under fails because 1 & 2 is 0, Over passes, giving
                // {Middle, Over}.
                if ((idValue & accValue) != idValue) {
                    continue;
                }
                accValue -= idValue;
                res.add(id);
            }
            return res;
        }

        @SuppressWarnings("rawtypes")
        public Enum<?> toEnumValue() {
            return toEnum(this);
        }

        @SuppressWarnings("rawtypes")
        public EnumSet<?> toEnumSetValue() {
            return toEnumSet(this);
        }

        protected boolean equalsUnderlying(com.belnevo.sfxnet.System.Object obj) {
            if (obj == null) {
                return false;
            }
            // Requires an exact class match, so a subclass instance with the same integer is not
            // equal.
            if (!obj.getClass().equals(Underlying.class)) {
                return false;
            }
            return (mValue == ((Underlying) obj).mValue);
        }

        protected int hashCodeValue() {
            // Equal integers give equal hashes, which keeps this consistent with equalsUnderlying.
            return Underlying.class.hashCode() + mValue;
        }

        public static Assembly GetAssembly() {
            return new ChartFX_WinForms_Statistical();
        }

        public com.belnevo.sfxnet.System.Enum asEnum() {
            return copy();
        }

        public ValueDescriptor asDescriptor() {
            return copy();
        }
    }
}
