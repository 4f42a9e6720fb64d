/*
 * Enumerates seven study groups with the integer values 0 to 6; each constant holds an Underlying
 * wrapper carrying its value. Underlying serves as an int-backed enum object for the sfxnet Enum
 * base class. It converts between ints, single constants and EnumSets, and it copies and compares
 * by value.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.CoreCloneable;

import java.util.Arrays;
import java.util.EnumSet;

public enum StudyGroup {

    CentralTendencyMean(0),
    CentralTendencyMedian(1),
    XYCorrelation(2),
    TwoPopulations(3),
    MatchedPopulations(4),
    Anova(5),
    Spc(6);

    /**
     * Created once per constant in the enum constructor; fromGroup hands out this very instance
     * rather than a new one.
     */
    public final Underlying mUnderlyingValue;

    StudyGroup(int value) {
        mUnderlyingValue = new Underlying(value);
    }

    public static class Underlying extends com.belnevo.sfxnet.System.Enum {
        public static final int CentralTendencyMean = 0;
        public static final int CentralTendencyMedian = 1;
        public static final int XYCorrelation = 2;
        public static final int TwoPopulations = 3;
        public static final int MatchedPopulations = 4;
        public static final int Anova = 5;
        public static final int Spc = 6;

        public int mValue;

        public static Underlying fromValue(int mValue) {
            return new Underlying(mValue);
        }

        public Underlying() {
            this(0);
        }

        public Underlying(int mValue) {
            this.mValue = mValue;
        }

        /**
         * Copies the constant's value into this new wrapper instead of sharing the constant's
         * instance.
         */
        public Underlying(StudyGroup mKind) {
            this.assign(mKind.mUnderlyingValue);
        }

        @Override
        public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object obj) {
            super.copyFrom(obj);
            this.mValue = ((Underlying) obj).mValue;
            return this;
        }

        /**
         * Returns this after copying, so calls can be chained.
         */
        public Underlying assign(Underlying mKind) {
            return (Underlying) this.copyFrom((com.belnevo.sfxnet.System.Object) mKind);
        }

        public static int toInt(Underlying mValue) {
            return mValue.mValue;
        }

        public boolean isFlags() {
            return false;
        }

        public static Underlying fromGroup(StudyGroup mKind) {
            return mKind.mUnderlyingValue;
        }

        /**
         * Bitwise ORs the values of all given groups; an empty set gives 0.
         */
        public static Underlying combine(EnumSet<StudyGroup> mKinds) {
            int mValue = 0;
            for (StudyGroup kind : mKinds) {
                mValue |= kind.mUnderlyingValue.mValue;
            }
            return fromValue(mValue);
        }

        /**
         * Linear search for the constant with an equal value; a value that matches no constant
         * throws IllegalArgumentException.
         */
        public static StudyGroup toGroup(Underlying mValue) {
            for (StudyGroup mKind : StudyGroup.values()) {
                if (mKind.mUnderlyingValue.mValue == mValue.mValue) {
                    return mKind;
                }
            }
            throw new IllegalArgumentException();
        }

        /**
         * Walks the constants in declaration order, takes each one whose bits are all still in the
         * remaining value, and subtracts them. Tracing value 3: CentralTendencyMean (0) always
         * matches, CentralTendencyMedian (1) leaves 2, XYCorrelation (2) leaves 0, and
         * TwoPopulations (3) no longer fits. The result is three groups.
         */
        public static EnumSet<StudyGroup> toGroups(Underlying mValue) {
            StudyGroup[] mKinds = StudyGroup.values();
            // Sorting enum constants orders them by declaration order.
            Arrays.sort(mKinds);
            EnumSet<StudyGroup> mGroups = EnumSet.noneOf(StudyGroup.class);
            int mValueLeft = mValue.mValue;
            for (StudyGroup mKind : mKinds) {
                if ((mKind.mUnderlyingValue.mValue & mValueLeft) == mKind.mUnderlyingValue.mValue) {
                    mValueLeft -= mKind.mUnderlyingValue.mValue;
                    mGroups.add(mKind);
                }
            }
            return mGroups;
        }

        public java.lang.Enum<?> toEnum() {
            return Underlying.toGroup(this);
        }

        public EnumSet<?> toEnumSet() {
            return Underlying.toGroups(this);
        }

        /**
         * Only objects of exactly the Underlying class compare equal, and then only by value.
         */
        protected boolean equalsValue(com.belnevo.sfxnet.System.Object obj) {
            if (obj == null) return false;
            if (!obj.getClass().equals(Underlying.class)) return false;
            return this.mValue == ((Underlying) obj).mValue;
        }

        /**
         * Derived from the value, so equal values give equal hashes, as equalsValue requires.
         */
        protected int hashValue() {
            return Underlying.class.hashCode() + this.mValue;
        }


        public static int toInt(com.belnevo.sfxnet.System.Enum enumInstance) {
            return Underlying.toInt((Underlying) enumInstance);
        }

        public static int toInt(com.belnevo.sfxnet.System.Object obj) {
            return Underlying.toInt((Underlying) obj);
        }

        public com.belnevo.sfxnet.System.Enum cloneEnum() {
            return this.copy();
        }

        public Underlying copy() {
            return (Underlying) this.shallowCopy();
        }

        public CoreCloneable cloneValue() {
            return this.copy();
        }

        public static Assembly GetAssembly() {
            return new ChartFX_WinForms_Statistical();
        }
    }

}
