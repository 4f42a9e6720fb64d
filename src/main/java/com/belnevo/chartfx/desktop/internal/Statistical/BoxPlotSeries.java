/*
 * Names the box plot's series by index, from 0 for the low whisker to 5 for outliers, matching the
 * order in which BoxPlot writes its series. Each constant is paired with an Underlying wrapper
 * that holds that int. Underlying converts between raw ints, single constants and EnumSets, and it
 * overrides the value-equality, hash and copy hooks of the sfxnet Enum base.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.EnumHolder;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;

public enum BoxPlotSeries {
	LowWhisker(0),
	LowBox(1),
	Median(2),
	HighBox(3),
	HighWhisker(4),
	OutLiers(5);

	public final Underlying mUnderlyingValue;

	private BoxPlotSeries(int value) {
		this.mUnderlyingValue = new Underlying(value);
	}

	public static class Underlying extends com.belnevo.sfxnet.System.Enum {
		public static final int LowWhisker = 0;
		public static final int LowBox = 1;
		public static final int Median = 2;
		public static final int HighBox = 3;
		public static final int HighWhisker = 4;
		public static final int OutLiers = 5;
		public int mValue;

		public Underlying() {
			this(0);
		}

		public Underlying(int value) {
			this.mValue = value;
		}

		public Underlying(BoxPlotSeries series) {
			// Copies the constant's value through copyFrom, so the new wrapper is a separate
			// object from the constant's own.
			assign(series.mUnderlyingValue);
		}

		@Override
		public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object object) {
			super.copyFrom(object);
			this.mValue = ((Underlying) object).mValue;
			return this;
		}

		public Underlying assign(Underlying rhs) {
			return (Underlying) copyFrom(rhs);
		}

		public Underlying copy() {
			return (Underlying) memberwiseClone();
		}

		public static Underlying fromValue(int value) {
			return new Underlying(value);
		}

		public static int getEnumValue(com.belnevo.sfxnet.System.Enum enu) {
			return getValue((Underlying) enu);
		}

		public static int getValue(Underlying value) {
			return value.mValue;
		}

		public static int getValueOf(com.belnevo.sfxnet.System.Object value) {
			return getValue((Underlying) value);
		}

		public boolean isFlagSet() {
			return false;
		}

		public static Underlying fromSeries(BoxPlotSeries value) {
			// Returns the constant's own wrapper rather than a copy, so its public mValue is
			// shared.
			return value.mUnderlyingValue;
		}

		public static Underlying combine(EnumSet<BoxPlotSeries> enums) {
			int result = 0;
			Iterator iterator = enums.iterator();

			while (iterator.hasNext()) {
				BoxPlotSeries enu = (BoxPlotSeries) iterator.next();
				// Values are ORed together, so {LowBox, Median} gives 3, the same value as
				// HighBox.
				result |= enu.mUnderlyingValue.mValue;
			}

			return new Underlying(result);
		}

		public static BoxPlotSeries toSeries(Underlying value) {
			BoxPlotSeries[] values = BoxPlotSeries.values();
			int length = values.length;

			for (int index = 0; index < length; ++index) {
				BoxPlotSeries enu = values[index];
				if (enu.mUnderlyingValue.mValue == value.mValue) {
					return enu;
				}
			}

			// Any value outside 0..5 has no matching constant and throws.
			throw new IllegalArgumentException();
		}

		public static EnumSet<BoxPlotSeries> toSeriesSet(Underlying underlying) {
			BoxPlotSeries[] enums = BoxPlotSeries.values();
			Arrays.sort(enums);
			EnumSet result = EnumSet.noneOf(BoxPlotSeries.class);
			int value = underlying.mValue;
			int length = enums.length;

			for (int index = 0; index < length; ++index) {
				BoxPlotSeries enu = enums[index];
				// A constant is taken when all of its bits are still left in value, and its value
				// is then subtracted; LowWhisker (0) always matches. For example, 3 yields
				// LowWhisker, then LowBox (leaving 2), then Median (leaving 0).
				if ((enu.mUnderlyingValue.mValue & value) == enu.mUnderlyingValue.mValue) {
					value -= enu.mUnderlyingValue.mValue;
					result.add(enu);
				}
			}

			return result;
		}

		public com.belnevo.sfxnet.System.Enum toEnumBase() {
			return this.copy();
		}

		public EnumHolder toHolder() {
			return this.copy();
		}

		public Enum<?> toEnum() {
			return toSeries(this);
		}

		public EnumSet<?> toEnumSet() {
			return toSeriesSet(this);
		}

		protected boolean equalsValue(com.belnevo.sfxnet.System.Object other) {
			if (other == null) {
				return false;
			} else if (!other.getClass().equals(BoxPlotSeries.Underlying.class)) {
				return false;
			} else {
				return this.mValue == ((BoxPlotSeries.Underlying) other).mValue;
			}
		}

		protected int computeHashCode() {
			// The hash is the class hash plus the value, consistent with equalsValue.
			return BoxPlotSeries.Underlying.class.hashCode() + this.mValue;
		}

		public static Assembly GetAssembly() {
			return new ChartFX_WinForms_Statistical();
		}
	}
}
