package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.cfx70desktopSerializer;
import com.belnevo.sfxnet.internal.TypeMapper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** 
 Provides a set of methods to compute the values of PDF, CDF and inverse CDF functions on different distributions.
*/
public class Distributions implements Serializable
{

	/**
	 * The static functions never use an instance; an instance only carries the internal object for
	 * type mapping and serialization.
	 */
	public Distributions()
	{
		this(new com.belnevo.chartfx.desktop.statistical.internal.Distributions());
	}

	/** 
	 Returns the probability density of the standard normal distribution coordinated with the x value given as the argument.
	 
	 @param x double
	*/
	public static double normal(double x)
	{
		// Pure delegation; x is passed unchanged, so results for NaN or infinities are whatever
		// normalPdf returns.
		return com.belnevo.chartfx.desktop.statistical.internal.Distributions.normalPdf(x);
	}

	/** 
	 Returns the cumulative probability of the standard normal distribution up to the given x value.
	 
	 @param x double
	*/
	public static double cumulativeNormal(double x)
	{
		return com.belnevo.chartfx.desktop.statistical.internal.Distributions.normalCdf(x);
	}

	/** 
	 Returns the probability density of Student's distribution coordinated with the x value given as the argument.
	 
	 @param x double
	 @param degrees int
	*/
	public static double t(double x, int degrees)
	{
		// degrees is not checked here; zero or negative counts go straight to studentTPdf.
		return com.belnevo.chartfx.desktop.statistical.internal.Distributions.studentTPdf(x, degrees);
	}

	/** 
	 Returns the cumulative probability of Student's distribution up to the given x value.
	 
	 @param x double
	 @param degrees int
	*/
	public static double cumulativeT(double x, int degrees)
	{
		return com.belnevo.chartfx.desktop.statistical.internal.Distributions.studentTCdf(x, degrees);
	}

	/** 
	 Returns the probability density of F distribution coordinated with the x value given as the argument.
	 
	 @param x double
	 @param degrees1 int
	 @param degrees2 int
	*/
	public static double f(double x, int degrees1, int degrees2)
	{
		// Neither degree count is checked here; both go unchanged to fPdf.
		return com.belnevo.chartfx.desktop.statistical.internal.Distributions.fPdf(x, degrees1, degrees2);
	}

	/** 
	 Returns the cumulative probability of F distribution up to the given x value.
	 
	 @param x double
	 @param degrees1 int
	 @param degrees2 int
	*/
	public static double cumulativeF(double x, int degrees1, int degrees2)
	{
		return com.belnevo.chartfx.desktop.statistical.internal.Distributions.fCdf(x, degrees1, degrees2);
	}

	/** 
	 Returns the probability density of Chi Square distribution coordinated with the x value given as the argument.
	 
	 @param x double
	 @param degrees int
	*/
	public static double chiSquare(double x, int degrees)
	{
		return com.belnevo.chartfx.desktop.statistical.internal.Distributions.chiSquarePdf(x, degrees);
	}

	/** 
	 Returns the cumulative probability of Chi Square distribution up to the given x value.
	 
	 @param x double
	 @param degrees int
	*/
	public static double cumulativeChiSquare(double x, int degrees)
	{
		return com.belnevo.chartfx.desktop.statistical.internal.Distributions.chiSquareCdf(x, degrees);
	}

	/** 
	 Returns the inverse cumulative normal value for the given probability.
	 
	 @param p double
	*/
	public static double inverseCumulativeNormal(double p)
	{
		// p is not limited to the range 0 to 1 here; out-of-range probabilities are handled only
		// by normalInverse.
		return com.belnevo.chartfx.desktop.statistical.internal.Distributions.normalInverse(p);
	}

	/** 
	 Returns the inverse cumulative Student's T value for the given probability and specified degrees of freedom.
	 
	 @param p double
	 @param degrees int
	*/
	public static double inverseCumulativeT(double p, int degrees)
	{
		// Neither p nor degrees is checked before studentTInverse.
		return com.belnevo.chartfx.desktop.statistical.internal.Distributions.studentTInverse(p, degrees);
	}

	/** 
	 Returns the inverse cumulative F value for the given probability and specified degrees of freedom.
	 
	 @param p double
	 @param degrees1 int
	 @param degrees2 int
	*/
	public static double inverseCumulativeF(double p, int degrees1, int degrees2)
	{
		// p and both degree counts go unchecked to fInverse.
		return com.belnevo.chartfx.desktop.statistical.internal.Distributions.fInverse(p, degrees1, degrees2);
	}

	/** 
	 Returns the inverse cumulative Chi Square value for the given probability and specified degrees of freedom.
	 
	 @param p double
	 @param degrees int
	*/
	public static double inverseCumulativeChiSquare(double p, int degrees)
	{
		return com.belnevo.chartfx.desktop.statistical.internal.Distributions.chiSquareInverse(p, degrees);
	}

	/** 
	 Returns the log gamma function of the x value given as the argument.
	 
	 @param x double
	*/
	public static double gammaLn(double x)
	{
		// x passes unchanged; any domain check belongs to logGamma.
		return com.belnevo.chartfx.desktop.statistical.internal.Distributions.logGamma(x);
	}

	/** 
	 Returns the beta function value of the x and y values given as the argument.
	 
	 @param x double
	 @param y double
	*/
	public static double beta(double x, double y)
	{
		return com.belnevo.chartfx.desktop.statistical.internal.Distributions.betaFunction(x, y);
	}

	protected com.belnevo.chartfx.desktop.statistical.internal.Distributions underlyingDistributions = null;
	/**
	 * Keeps the given object with no copy; toString and equals dereference it, so a null here
	 * fails there.
	 */
	public Distributions(com.belnevo.chartfx.desktop.statistical.internal.Distributions distributions)
	{
		this.underlyingDistributions = distributions;
	}

	@Override
	public String toString()
	{
		return this.underlyingDistributions.getDisplayName();
	}

	@Override
	public boolean equals(Object obj)
	{
		Distributions other = obj instanceof Distributions ? (Distributions)obj : null;
		if (other == null)
		{
			return false;
		}
		return this.underlyingDistributions.isEqualTo(other.underlyingDistributions);
	}

	public static class Resolver
	{

		public static void init()
		{
			TypeMapper.register(Distributions.class, com.belnevo.chartfx.desktop.statistical.internal.Distributions.class);
		}

		/**
		 * Null maps to null; any object that is not a Distributions throws.
		 */
		public static Object getNETObject(Object wrapper)
		{
			if (wrapper == null)
			{
				return null;
			}
			if (wrapper instanceof Distributions)
			{
				return ((Distributions)wrapper).underlyingDistributions;
			}
			throw new IllegalArgumentException();
		}

		public static Object getAPIObject(Object underlying)
		{
			if (underlying == null)
			{
				return null;
			}
			if (underlying instanceof com.belnevo.chartfx.desktop.statistical.internal.Distributions)
			{
				return new Distributions((com.belnevo.chartfx.desktop.statistical.internal.Distributions)underlying);
			}
			throw new IllegalArgumentException();
		}
	}

	/** 
	 Serial version ID for this class.
	*/
	private static final long serialVersionUID = 6614839938843768020L;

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
		writer.writeInternalObject(out, this.underlyingDistributions, false);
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
		this.underlyingDistributions = (com.belnevo.chartfx.desktop.statistical.internal.Distributions)reader.readInternalObject(in, false);
	}

	/**
	 * Registers the TypeMapper pairing when the class loads.
	 */
	static
	{
		Resolver.init();
	}
}
