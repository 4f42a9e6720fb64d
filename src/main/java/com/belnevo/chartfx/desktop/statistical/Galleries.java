package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.cfx70desktopSerializer;
import com.belnevo.sfxnet.internal.TypeMapper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.EnumSet;

/**
 * Wraps internal Galleries; the gallery getters build a new wrapper on every call, so compare
 * their results with equals, not ==.
 */
public class Galleries implements Serializable
{
	/** 
	 The gallery of charts that is currently selected.
	*/
	public enum Gallery
	{
		/**
		 No Chart is selected
		*/
		NONE(0),
		/**
		 The Chart is a BoxPlot
		*/
		BOX_PLOT(1),
		/**
		 The Chart is a Histogram
		*/
		HISTOGRAM(2),
		/**
		 The Chart is a Frequency Polygon
		*/
		FREQUENCY_POLYGON(3),
		/**
		 The Chart is an Ogive
		*/
		OGIVE(4),
		/**
		 The Chart is a Regression
		*/
		REGRESSION(5),
		/**
		 The Chart is a XChart
		*/
		XCHART(6),
		/**
		 The Chart is an RChart
		*/
		RCHART(7),
		/**
		 The Chart is a PChart
		*/
		PCHART(8),
		/**
		 The Chart is an NPChart
		*/
		NPCHART(9);

		private final int underlyingValue;
		Gallery(int underlyingValue)
		{
			this.underlyingValue = underlyingValue;
		}

		/** 
		 Returns the underlying integer value of the argument.
		 
		 @param obj Gallery
		*/
		public static int getUnderlyingValue(Gallery obj)
		{
			return obj.underlyingValue;
		}

		/** 
		 Returns the enum corresponding to the underlying value from the argument.
		 
		 @param val int
		*/
		public static Gallery getEnumValue(int val)
		{
			// Linear search; a code with no matching constant throws IllegalArgumentException.
			for (Gallery i : Gallery.values())
			{
				if (Gallery.getUnderlyingValue(i) == val)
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
		public static EnumSet<Gallery> getEnumSetValue(int val)
		{
			// Sorting an enum array keeps declaration order, so bits are tested from NONE upward.
			// Example: val 6 (bits 1 and 2) gives BOX_PLOT and HISTOGRAM; set bits with no
			// constant are ignored.
			Gallery[] values = values();
			Arrays.sort(values);
			EnumSet<Gallery> set = EnumSet.noneOf(Gallery.class);
			for (Gallery v : values)
			{
				int mask = 1 << getUnderlyingValue(v);
				if ((val & mask) == mask)
				{
					val -= mask;
					set.add(v);
				}
			}
			return set;
		}

		/** 
		 Returns an underlying value of the enumerated set containing Gallery enumeration values.
		 
		 @param obj EnumSet<Gallery>
		*/
		public static int getUnderlyingValue(EnumSet<Gallery> obj)
		{
			// Example: {NONE, OGIVE} gives 1 | 16 = 17; an empty set gives 0. NONE is bit 0, so
			// its set form is 1, not 0.
			int value = 0;
			for (Gallery i : obj)
			{
				value |= 1 << getUnderlyingValue(i);
			}
			return value;
		}
	}

	/** 
	 Creates and allocates a new instance of Galleries.
	*/
	public Galleries()
	{
		this(new com.belnevo.chartfx.desktop.internal.Statistical.Galleries());
	}

	/** 
	 Gets the current gallery.
	*/
	public Gallery getCurrent()
	{
		// Throws IllegalArgumentException if the internal code has no matching constant.
		return Gallery.getEnumValue(this.underlyingGalleries.getCurrent());
	}

	/** 
	 Sets the current gallery.
	*/
	public void setCurrent(Gallery value)
	{
		// Null is rejected before conversion; the code then goes to setCurrentAndRefresh, not to a
		// plain setter.
		if (value == null)
		{
			throw new IllegalArgumentException();
		}
		this.underlyingGalleries.setCurrentAndRefresh(Gallery.getUnderlyingValue(value));
	}

	/** 
	 Gets the BoxPlot gallery.
	*/
	public BoxPlot getBoxPlot()
	{
		return (BoxPlot)BoxPlot.Resolver.getAPIObject(this.underlyingGalleries.getBoxPlot());
	}

	/** 
	 Gets the Histogram gallery.
	*/
	public Histogram getHistogram()
	{
		// Each call wraps the internal chart anew.
		return (Histogram)Histogram.Resolver.getAPIObject(this.underlyingGalleries.getHistogram());
	}

	/** 
	 Gets the FrequencyPolygon gallery.
	*/
	public FrequencyPolygon getFrequencyPolygon()
	{
		return (FrequencyPolygon)FrequencyPolygon.Resolver.getAPIObject(this.underlyingGalleries.getFrequencyPolygon());
	}

	/** 
	 Gets the Ogive gallery.
	*/
	public Ogive getOgive()
	{
		return (Ogive)Ogive.Resolver.getAPIObject(this.underlyingGalleries.getOgive());
	}

	/** 
	 Gets the Regression gallery.
	*/
	public Regression getRegression()
	{
		return (Regression)Regression.Resolver.getAPIObject(this.underlyingGalleries.getRegression());
	}

	/** 
	 Gets the XChart gallery.
	*/
	public XChart getXChart()
	{
		return (XChart)XChart.Resolver.getAPIObject(this.underlyingGalleries.getXChart());
	}

	/** 
	 Gets the RChart gallery.
	*/
	public RChart getRChart()
	{
		return (RChart)RChart.Resolver.getAPIObject(this.underlyingGalleries.getRChart());
	}

	/** 
	 Gets the PChart gallery.
	*/
	public PChart getPChart()
	{
		return (PChart)PChart.Resolver.getAPIObject(this.underlyingGalleries.getPChart());
	}

	/** 
	 Gets the NPChart gallery.
	*/
	public NPChart getNPChart()
	{
		return (NPChart)NPChart.Resolver.getAPIObject(this.underlyingGalleries.getNPChart());
	}

	protected com.belnevo.chartfx.desktop.internal.Statistical.Galleries underlyingGalleries = null;
	/**
	 * Keeps the given object with no copy; every getter and toString dereference it.
	 */
	public Galleries(com.belnevo.chartfx.desktop.internal.Statistical.Galleries galleries)
	{
		this.underlyingGalleries = galleries;
	}

	@Override
	public String toString()
	{
		return this.underlyingGalleries.getDisplayName();
	}

	@Override
	public boolean equals(Object obj)
	{
		Galleries other = obj instanceof Galleries ? (Galleries)obj : null;
		if (other == null)
		{
			return false;
		}
		return this.underlyingGalleries.isEqualTo(other.underlyingGalleries);
	}

	public static class Resolver
	{

		public static void init()
		{
			TypeMapper.register(Galleries.class, com.belnevo.chartfx.desktop.internal.Statistical.Galleries.class);
		}

		/**
		 * Null maps to null; any object that is not a Galleries throws.
		 */
		public static Object getNETObject(Object wrapper)
		{
			if (wrapper == null)
			{
				return null;
			}
			if (wrapper instanceof Galleries)
			{
				return ((Galleries)wrapper).underlyingGalleries;
			}
			throw new IllegalArgumentException();
		}

		public static Object getAPIObject(Object underlying)
		{
			if (underlying == null)
			{
				return null;
			}
			if (underlying instanceof com.belnevo.chartfx.desktop.internal.Statistical.Galleries)
			{
				return new Galleries((com.belnevo.chartfx.desktop.internal.Statistical.Galleries)underlying);
			}
			throw new IllegalArgumentException();
		}
	}

	/** 
	 Serial version ID for this class.
	*/
	private static final long serialVersionUID = -5560256782631425120L;

	/** 
	 Invoked when the object is serialized.

	 @param out ObjectOutputStream
	*/
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		// One byte goes first and the internal object after it; readObject must read them in this
		// order.
		out.write(0);
		cfx70desktopSerializer writer = new cfx70desktopSerializer();
		writer.writeInternalObject(out, this.underlyingGalleries, false);
	}

	/** 
	 Invoked when the object is deserialized.

	 @param in ObjectInputStream
	*/
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		byte oldVersion = in.readByte();
		cfx70desktopSerializer reader = new cfx70desktopSerializer();
		// Deserialization runs no constructor or field initializer, so this assignment alone sets
		// the field.
		this.underlyingGalleries = (com.belnevo.chartfx.desktop.internal.Statistical.Galleries)reader.readInternalObject(in, false);
	}

	/**
	 * Registers the TypeMapper pairing when the class loads.
	 */
	static
	{
		Resolver.init();
	}
}
