/*
 * Wraps an internal calculator object and forwards counts, per-item calculators, statistics and
 * test results to it. On the way in, it turns the AnalysisMulti and TestMulti arguments into their
 * underlying values. The nested Resolver converts between wrapper and internal objects and is
 * registered with TypeMapper when the class loads. Serialization writes one byte and then the
 * internal object through cfx70desktopSerializer, and reading takes them back in the same order.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.cfx70desktopSerializer;
import com.belnevo.sfxnet.internal.TypeMapper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CalculatorMulti implements Serializable
{

	public CalculatorMulti()
	{
		// The no-argument form builds a fresh internal calculator, so a default-built wrapper
		// always has its own delegate.
		this(new com.belnevo.chartfx.desktop.internal.Statistical.CalculatorMulti());
	}

	public int getCount()
	{
		return this.underlyingCalculator.getCount();
	}

	public Calculator get(int index)
	{
		// The index goes through unchecked, and the item returned by the internal calculator is
		// wrapped by Calculator.Resolver on each call.
		return (Calculator)Calculator.Resolver.getAPIObject(this.underlyingCalculator.getItemCalculator(index));
	}

	public double get(AnalysisMulti computation)
	{
		// A null computation is rejected before any call reaches the internal calculator.
		if (computation == null)
		{
			throw new IllegalArgumentException();
		}
		return this.underlyingCalculator.getStatistic(AnalysisMulti.getUnderlyingValue(computation));
	}

	public double performTest(TestMulti computation)
	{
		if (computation == null)
		{
			throw new IllegalArgumentException();
		}
		// Returns the probability the internal calculator computes for the test, not a pass/fail
		// answer; the overload below takes a significance level for that.
		return this.underlyingCalculator.getProbability(TestMulti.getUnderlyingValue(computation));
	}

	public boolean performTest(TestMulti computation, double signiflevel)
	{
		if (computation == null)
		{
			throw new IllegalArgumentException();
		}
		return this.underlyingCalculator.meetsTarget(TestMulti.getUnderlyingValue(computation), signiflevel);
	}

	/**
	 * Set only by the wrapping constructor and by readObject; every member dereferences it.
	 */
	protected com.belnevo.chartfx.desktop.internal.Statistical.CalculatorMulti underlyingCalculator = null;
	public CalculatorMulti(com.belnevo.chartfx.desktop.internal.Statistical.CalculatorMulti calculator)
	{
		this.underlyingCalculator = calculator;
	}

	@Override
	public String toString()
	{
		return this.underlyingCalculator.getDisplayName();
	}

	@Override
	public boolean equals(Object obj)
	{
		// Anything that is not a CalculatorMulti, null included, becomes null here and gives
		// false; otherwise the internal objects decide.
		CalculatorMulti other = obj instanceof CalculatorMulti ? (CalculatorMulti)obj : null;
		if (other == null)
		{
			return false;
		}
		return this.underlyingCalculator.isEqualTo(other.underlyingCalculator);
	}

	public static class Resolver
	{

		public static void init()
		{
			TypeMapper.register(CalculatorMulti.class, com.belnevo.chartfx.desktop.internal.Statistical.CalculatorMulti.class);
		}

		public static Object getNETObject(Object wrapper)
		{
			if (wrapper == null)
			{
				return null;
			}
			if (wrapper instanceof CalculatorMulti)
			{
				return ((CalculatorMulti)wrapper).underlyingCalculator;
			}
			throw new IllegalArgumentException();
		}

		public static Object getAPIObject(Object underlying)
		{
			if (underlying == null)
			{
				return null;
			}
			if (underlying instanceof com.belnevo.chartfx.desktop.internal.Statistical.CalculatorMulti)
			{
				// A new wrapper is built on every call, so repeated calls with one internal object
				// return distinct wrapper instances.
				return new CalculatorMulti((com.belnevo.chartfx.desktop.internal.Statistical.CalculatorMulti)underlying);
			}
			throw new IllegalArgumentException();
		}
	}

	/** 
	 Serial version ID for this class.
	*/
	private static final long serialVersionUID = 1297605929579669700L;

	/** 
	 Invoked when the object is serialized.

	 @param out ObjectOutputStream
	*/
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		// This leading byte must precede the internal object, because readObject consumes it
		// first.
		out.write(0);
		cfx70desktopSerializer writer = new cfx70desktopSerializer();
		writer.writeInternalObject(out, this.underlyingCalculator, false);
	}

	/** 
	 Invoked when the object is deserialized.

	 @param in ObjectInputStream
	*/
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		byte oldVersion = in.readByte();
		cfx70desktopSerializer reader = new cfx70desktopSerializer();
		this.underlyingCalculator = (com.belnevo.chartfx.desktop.internal.Statistical.CalculatorMulti)reader.readInternalObject(in, false);
	}

	static
	{
		// Runs once at class initialisation, so the TypeMapper mapping exists before any instance
		// is created.
		Resolver.init();
	}
}
