package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.sfxnet.internal.TypeRegistry;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Distribution curve study; every accessor casts internalStudy to the internal StudyDistribution
 * type, which StudyFormula's wrapping constructor also accepts.
 */
public final class StudyDistribution extends StudyFormula implements IStudy, Serializable {

	/**
	 * Creates and initializes a new instance of the <b>StudyDistribution</b> class with the specified formula.
	 * @param formula The function to obtain the distribution.
	 */
	public StudyDistribution(DistributionFormula formula)
	{
		// Goes through the wrapping constructor rather than StudyFormula(int, listener), so no
		// formula listener or handler is set on this path.
		this(new com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution(com.belnevo.chartfx.desktop.statistical.DistributionFormula.getUnderlyingValue(formula)));
	}

	/**
	 * The left frontier of the X values range.
	 */
	public double getFrom() {
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution)internalStudy).getFrom();
	}
	public void setFrom(double value) {
		((com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution)internalStudy).setFrom(value);
	}
	/**
	 * The right frontier of the X values range.
	 */
	public double getTo() {
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution)internalStudy).getTo();
	}
	public void setTo(double value) {
		((com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution)internalStudy).setTo(value);
	}
	public double[] getCustomParams() {
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution)internalStudy).getCustomParams();
	}
	public void setCustomParams(double[] value) {
		((com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution)internalStudy).setCustomParams(value);
	}
	/**
	 * Calculates the distribution for the given x value argument.
	 * @param x The value argument.
	 * @return The calculated distribution for the value.
	 */
	public double evaluateDistribution(double x)
	{
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution)internalStudy).EvaluateDistribution(x);
	}

	/**
	 * Passes the range holder to the internal study.
	 * @param bounds Holder for the left and right sides of the range.
	 */
	public void getRange(GetRange_Double_r_Double_r bounds)
	{
		((com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution)internalStudy).setDefaultBounds((com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution.Bounds)GetRange_Double_r_Double_r.Resolver.getNETObject(bounds));
	}

	/**
	 * Range holder handed to getRange, which passes its internal Bounds to setDefaultBounds; a
	 * null holder passes null.
	 */
	public static class GetRange_Double_r_Double_r
	{
		static {
			// Registers the holder's own mapping when the nested class is initialized, independent
			// of the outer class.
			Resolver.init();
		}
		public GetRange_Double_r_Double_r(com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution.Bounds internalRange)
		{
			this.internalRange = internalRange;
		}
		public GetRange_Double_r_Double_r(double start, double end)
		{
			// Creates a new internal Bounds from the two ends; no order between start and end is
			// checked here.
			this(new com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution.Bounds(start, end));
		}
		protected com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution.Bounds internalRange = null;
		public static class Resolver
		{
			public static void init()
			{
				TypeRegistry.register(GetRange_Double_r_Double_r.class, com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution.Bounds.class);
			}
			public static Object getNETObject(Object value)
			{
				if (value == null)
				{
					return null;
				}
				if (value instanceof GetRange_Double_r_Double_r)
				{
					return ((GetRange_Double_r_Double_r)value).internalRange;
				}
				// Only null and range holders are accepted.
				throw new IllegalArgumentException();
			}
			public static Object getAPIObject(Object value)
			{
				if (value == null)
				{
					return null;
				}
				if (value instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution.Bounds)
				{
					return new GetRange_Double_r_Double_r((com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution.Bounds)value);
				}
				throw new IllegalArgumentException();
			}
		}
	}
	static {
		// Registers the outer mapping when StudyDistribution is initialized.
		Resolver.init();
	}
	
	
	private static final long serialVersionUID = 4718882811274202230L;
	/**
	 * Maps between this API class and its internal counterpart.
	 */
	public static class Resolver
	{
		/**
		 * Registers the type mapping.
		 */
		public static void init()
		{
			TypeRegistry.register(StudyDistribution.class, com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution.class);
		}
		/**
		 * Returns the internal object of an API object.
		 */
		public static Object getNETObject(Object obj)
		{
			if (obj == null)
			{
				return null;
			}
			if (obj instanceof StudyDistribution)
			{
				return ((StudyDistribution)obj).internalStudy;
			}
			throw new IllegalArgumentException();
		}
		/**
		 * Returns an API object wrapping an internal object.
		 */
		public static Object getAPIObject(Object obj)
		{
			if (obj == null)
			{
				return null;
			}
			if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution)
			{
				// New wrapper per call; StudyFormula.Resolver also routes internal distributions
				// here so they keep this subtype.
				return new StudyDistribution((com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution)obj);
			}
			throw new IllegalArgumentException();
		}
	}
	public StudyDistribution(com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution internalStudy) {
	
		super(internalStudy);
			
		
	}
	
	
	
	@Override
	public String toString() {
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution)internalStudy).getDescription();
	}
	@Override
	public boolean equals(Object otherObject) {
		StudyDistribution otherAPIObject = otherObject instanceof StudyDistribution ? (StudyDistribution)otherObject : null;
		if (otherAPIObject == null) {
			return false;
		}
		// Equality is delegated to the internal studies; null and other types give false.
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution)internalStudy).isEqualTo(otherAPIObject.internalStudy);
	}
/**
 * One zero byte is written and readObject reads exactly one back; the internal study is not
 * written.
 */
private void writeObject(ObjectOutputStream stream) throws IOException {
	stream.write(0);
}
private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
	stream.readByte();
}
}
