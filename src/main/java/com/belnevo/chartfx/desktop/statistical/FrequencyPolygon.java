/*
 * Wraps an internal frequency polygon chart and exposes it as a gallery; the chart itself is held
 * in the superclass field internalChart. toString and equals cast that field back to the internal
 * type. The nested Resolver converts between wrapper and internal objects and is registered with
 * TypeMapper when the class loads. Custom serialization reads and writes a single byte.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.IGallery;
import com.belnevo.sfxnet.internal.TypeMapper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class FrequencyPolygon extends IntervalChartWithNormal implements IGallery, Serializable
{

	public FrequencyPolygon()
	{
		this(new com.belnevo.chartfx.desktop.internal.Statistical.FrequencyPolygon());
	}

	@Override
	public String toString()
	{
		// The cast holds because both constructors hand only an internal FrequencyPolygon to the
		// superclass.
		return ((com.belnevo.chartfx.desktop.internal.Statistical.FrequencyPolygon)this.internalChart).getDisplayName();
	}

	public FrequencyPolygon(com.belnevo.chartfx.desktop.internal.Statistical.FrequencyPolygon polygon)
	{
		super(polygon);
	}

	@Override
	public boolean equals(Object obj)
	{
		FrequencyPolygon other = obj instanceof FrequencyPolygon ? (FrequencyPolygon)obj : null;
		if (other == null)
		{
			return false;
		}
		// Arguments that are not a FrequencyPolygon, null included, give false before the internal
		// comparison is reached.
		return ((com.belnevo.chartfx.desktop.internal.Statistical.FrequencyPolygon)this.internalChart).isEqualTo(other.internalChart);
	}

	public static class Resolver
	{

		public static void init()
		{
			TypeMapper.register(FrequencyPolygon.class, com.belnevo.chartfx.desktop.internal.Statistical.FrequencyPolygon.class);
		}

		public static Object getNETObject(Object wrapper)
		{
			if (wrapper == null)
			{
				return null;
			}
			if (wrapper instanceof FrequencyPolygon)
			{
				// Unwraps to the chart held by the superclass; null passes through and any other
				// type throws.
				return (com.belnevo.chartfx.desktop.internal.Statistical.FrequencyPolygon)((FrequencyPolygon)wrapper).internalChart;
			}
			throw new IllegalArgumentException();
		}

		public static Object getAPIObject(Object underlying)
		{
			if (underlying == null)
			{
				return null;
			}
			if (underlying instanceof com.belnevo.chartfx.desktop.internal.Statistical.FrequencyPolygon)
			{
				// A new wrapper is created on each call, even for the same internal chart.
				return new FrequencyPolygon((com.belnevo.chartfx.desktop.internal.Statistical.FrequencyPolygon)underlying);
			}
			throw new IllegalArgumentException();
		}
	}

	/** 
	 Serial version ID for this class.
	*/
	private static final long serialVersionUID = 4590179304092760180L;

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
		// Consumes the byte written by writeObject, keeping reads in step with writes.
		byte oldVersion = in.readByte();
	}

	static
	{
		// Registers the mapping at class initialisation, before any instance exists.
		FrequencyPolygon.Resolver.init();
	}
}
