/*
 * Wraps an internal histogram chart stored in the superclass field internalChart and exposes it as
 * a gallery. toString and equals cast that field back to the internal Histogram type. The nested
 * Resolver, registered with TypeMapper when the class loads, maps between wrapper and internal
 * objects. Serialization covers only one byte.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.IGallery;
import com.belnevo.sfxnet.internal.TypeMapper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class Histogram extends IntervalChartWithNormal implements IGallery, Serializable
{

	public Histogram()
	{
		this(new com.belnevo.chartfx.desktop.internal.Statistical.Histogram());
	}

	@Override
	public String toString()
	{
		// The cast is valid because the constructors pass only an internal Histogram to the
		// superclass.
		return ((com.belnevo.chartfx.desktop.internal.Statistical.Histogram)this.internalChart).getDisplayName();
	}

	public Histogram(com.belnevo.chartfx.desktop.internal.Statistical.Histogram histogram)
	{
		super(histogram);
	}

	@Override
	public boolean equals(Object obj)
	{
		Histogram other = obj instanceof Histogram ? (Histogram)obj : null;
		if (other == null)
		{
			return false;
		}
		// A null or non-Histogram argument returns false above, so only two wrappers reach the
		// internal comparison.
		return ((com.belnevo.chartfx.desktop.internal.Statistical.Histogram)this.internalChart).isEqualTo(other.internalChart);
	}

	public static class Resolver
	{

		public static void init()
		{
			TypeMapper.register(Histogram.class, com.belnevo.chartfx.desktop.internal.Statistical.Histogram.class);
		}

		public static Object getNETObject(Object wrapper)
		{
			if (wrapper == null)
			{
				return null;
			}
			if (wrapper instanceof Histogram)
			{
				// Null returns null, a Histogram yields its internal chart, and anything else
				// throws IllegalArgumentException.
				return (com.belnevo.chartfx.desktop.internal.Statistical.Histogram)((Histogram)wrapper).internalChart;
			}
			throw new IllegalArgumentException();
		}

		public static Object getAPIObject(Object underlying)
		{
			if (underlying == null)
			{
				return null;
			}
			if (underlying instanceof com.belnevo.chartfx.desktop.internal.Statistical.Histogram)
			{
				// Each call makes a fresh wrapper around the given internal histogram.
				return new Histogram((com.belnevo.chartfx.desktop.internal.Statistical.Histogram)underlying);
			}
			throw new IllegalArgumentException();
		}
	}

	/** 
	 Serial version ID for this class.
	*/
	private static final long serialVersionUID = 5193866156355507810L;

	/** 
	 Invoked when the object is serialized; writes only a version byte.

	 @param out ObjectOutputStream
	*/
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.write(0);
	}

	/** 
	 Invoked when the object is deserialized; reads only the version byte.

	 @param in ObjectInputStream
	*/
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// Reads the byte that writeObject wrote, so both sides consume the same amount.
		byte oldVersion = in.readByte();
	}

	static
	{
		Histogram.Resolver.init();
	}
}
