/*
 * Wraps an internal statistical Calculator that can be given one data series or X/Y pairs,
 * specification limits and a sigma. It answers statistics, regression predictions, z-scores,
 * capability tests and intervals. Each request is forwarded to the internal object, with Analysis
 * and Test constants first turned into their integer codes. Each of the three nested interval
 * classes wraps an internal interval object; a calculate*Interval method unwraps it through that
 * class's Resolver and hands it to the matching internal compute method, and getMin and getMax
 * read that same object. Every wrapper class registers its public/internal class pair with
 * BridgeRegistry in a static initializer, and serialization writes a version byte ahead of the
 * internal object.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.cfx70desktopSerializer;
import com.belnevo.sfxnet.internal.BridgeRegistry;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Calculator implements Serializable {
	/**
	 * This is a public handle on an internal ConfidenceInterval for a mean. It holds no values of
	 * its own, so getMin and getMax always read the wrapped object's lower and upper fields.
	 */
	public static class CalculateMeanInterval_Double_Double_r_Double_r {
		/**
		 * Converts between this wrapper and the internal ConfidenceInterval, and is registered
		 * when the wrapper class is initialized.
		 */
		public static class Resolver {
			public static void init() {
	            BridgeRegistry.register(CalculateMeanInterval_Double_Double_r_Double_r.class, com.belnevo.chartfx.desktop.internal.Statistical.Calculator.ConfidenceInterval.class);
	        }

	        /**
	         * Returns the wrapped object itself, not a copy, so anything the internal calculator
	         * stores in it is visible through the caller's wrapper. Null maps to null, and other
	         * types throw IllegalArgumentException.
	         */
	        public static Object getNETObject(Object apiObject) {
	            if (apiObject == null)
	                return null;
	            else if (apiObject instanceof CalculateMeanInterval_Double_Double_r_Double_r) {
	            	return ((CalculateMeanInterval_Double_Double_r_Double_r) apiObject).confidenceInterval;
	            }
	            throw new IllegalArgumentException();
	        }

	        /**
	         * Creates a fresh wrapper around the internal interval on each call; an unknown type
	         * throws IllegalArgumentException.
	         */
	        public static Object getAPIObject(Object netObject) {
	            if (netObject == null)
	                return null;
	            if (netObject instanceof com.belnevo.chartfx.desktop.internal.Statistical.Calculator.ConfidenceInterval)
	            	return new CalculateMeanInterval_Double_Double_r_Double_r((com.belnevo.chartfx.desktop.internal.Statistical.Calculator.ConfidenceInterval) netObject);	
	            throw new IllegalArgumentException();
	        }
			
		}
		
		static {
			// Runs on first use of the interval class, such as constructing one, so the mapping
			// exists before calculateMeanInterval resolves an instance.
			Resolver.init();
		}
		
		protected com.belnevo.chartfx.desktop.internal.Statistical.Calculator.ConfidenceInterval confidenceInterval = null;
		
		public CalculateMeanInterval_Double_Double_r_Double_r(com.belnevo.chartfx.desktop.internal.Statistical.Calculator.ConfidenceInterval confidenceInterval) {
			this.confidenceInterval = confidenceInterval;
		}
		
		/**
		 * Takes its arguments as (min, max, p), but the internal constructor receives them as (p,
		 * min, max); keep both orders in step when changing either side.
		 */
		public CalculateMeanInterval_Double_Double_r_Double_r(double min, double max, double p) {
			this(new com.belnevo.chartfx.desktop.internal.Statistical.Calculator.ConfidenceInterval(p, min, max));
		}

		/**
		 * Reads the wrapped interval's lower field directly, so it reflects whatever was last
		 * stored there.
		 */
		public double getMin() {
			return this.confidenceInterval.lower;
		}

		public double getMax() {
			return this.confidenceInterval.upper;
		}
	}
	
	/**
	 * Follows the same bridge pattern as the mean interval, here around an internal
	 * VarianceInterval.
	 */
	public static class CalculateVarianceInterval_Double_Double_r_Double_r {
		public static class Resolver {
			public static void init() {
	            BridgeRegistry.register(CalculateVarianceInterval_Double_Double_r_Double_r.class, com.belnevo.chartfx.desktop.internal.Statistical.Calculator.VarianceInterval.class);
	        }

	        /**
	         * Returns the wrapped VarianceInterval itself. Null maps to null, and any other type
	         * throws IllegalArgumentException.
	         */
	        public static Object getNETObject(Object apiObject) {
	            if (apiObject == null)
	                return null;
	            else if (apiObject instanceof CalculateVarianceInterval_Double_Double_r_Double_r)
	            	return ((CalculateVarianceInterval_Double_Double_r_Double_r)apiObject).varianceInterval;
	            else
	            	throw new IllegalArgumentException();	            
	        }

	        /**
	         * Wraps the internal interval in a new public object on each call.
	         */
	        public static Object getAPIObject(Object netObject) {
	            if (netObject == null)
	                return null;
	            if (netObject instanceof com.belnevo.chartfx.desktop.internal.Statistical.Calculator.VarianceInterval)
	            	return new CalculateVarianceInterval_Double_Double_r_Double_r((com.belnevo.chartfx.desktop.internal.Statistical.Calculator.VarianceInterval)netObject);
	            throw new IllegalArgumentException();
	        }
			
		}
		
		static {
			Resolver.init();
		}
		
		protected com.belnevo.chartfx.desktop.internal.Statistical.Calculator.VarianceInterval varianceInterval  = null;
		
		public CalculateVarianceInterval_Double_Double_r_Double_r(com.belnevo.chartfx.desktop.internal.Statistical.Calculator.VarianceInterval varianceInterval) {
			this.varianceInterval = varianceInterval;
		}
		
		/**
		 * Reorders its arguments to (p, min, max) for the internal VarianceInterval constructor.
		 */
		public CalculateVarianceInterval_Double_Double_r_Double_r(double min, double max, double p) {
			this(new com.belnevo.chartfx.desktop.internal.Statistical.Calculator.VarianceInterval(p, min, max));
		}

		public double getMin() {
			return this.varianceInterval.lower;
		}

		public double getMax() {
			return this.varianceInterval.upper;
		}
	}
	
	/**
	 * Follows the same bridge pattern again, around an internal StdDevInterval.
	 */
	public static class CalculateStandardDeviationInterval_Double_Double_r_Double_r {
		public static class Resolver {
			public static void init() {
	            BridgeRegistry.register(CalculateStandardDeviationInterval_Double_Double_r_Double_r.class, com.belnevo.chartfx.desktop.internal.Statistical.Calculator.StdDevInterval.class);
	        }

	        public static Object getNETObject(Object apiObject) {
	            if (apiObject == null)
	                return null;
	            else if (apiObject instanceof CalculateStandardDeviationInterval_Double_Double_r_Double_r)
	            	return ((CalculateStandardDeviationInterval_Double_Double_r_Double_r)apiObject).stdDevInterval;
	            else
	            	throw new IllegalArgumentException();	            
	        }

	        public static Object getAPIObject(Object netObject) {
	            if (netObject == null)
	                return null;
	            if (netObject instanceof com.belnevo.chartfx.desktop.internal.Statistical.Calculator.StdDevInterval)
	            	return new CalculateStandardDeviationInterval_Double_Double_r_Double_r((com.belnevo.chartfx.desktop.internal.Statistical.Calculator.StdDevInterval)netObject);
	            throw new IllegalArgumentException();
	        }
			
		}
		
		static {
			Resolver.init();
		}
		
		protected com.belnevo.chartfx.desktop.internal.Statistical.Calculator.StdDevInterval stdDevInterval = null;
		
		public CalculateStandardDeviationInterval_Double_Double_r_Double_r(com.belnevo.chartfx.desktop.internal.Statistical.Calculator.StdDevInterval stdDevInterval) {
			this.stdDevInterval = stdDevInterval;
		}
		
		/**
		 * Also passes the values to the internal constructor in the order (p, min, max).
		 */
		public CalculateStandardDeviationInterval_Double_Double_r_Double_r(double min, double max, double p) {
			this(new com.belnevo.chartfx.desktop.internal.Statistical.Calculator.StdDevInterval(p, min, max));
		}

		public double getMin() {
			return this.stdDevInterval.lower;
		}

		public double getMax() {
			return this.stdDevInterval.upper;
		}
	}
	
	/**
	 * This is the internal calculator that every public method forwards to, so it must not be
	 * null.
	 */
	protected com.belnevo.chartfx.desktop.internal.Statistical.Calculator internalCalculator = null;
	
	private static final long serialVersionUID = 1611607045691458470L;
	
	/**
	 * Bridges Calculator and the internal Calculator class. It unwraps a wrapper to the object it
	 * holds, wraps an internal object in a new Calculator, maps null to null, and rejects other
	 * types with IllegalArgumentException.
	 */
	public static class Resolver {
		public static void init() {
            BridgeRegistry.register(Calculator.class,  com.belnevo.chartfx.desktop.internal.Statistical.Calculator.class);
        }

        public static Object getNETObject(Object apiObject) {
            if (apiObject == null)
                return null;
            else if (apiObject instanceof Calculator) {
            	return ((Calculator)apiObject).internalCalculator;
            }
            throw new IllegalArgumentException();
        }

        public static Object getAPIObject(Object netObject) {
            if (netObject == null)
                return null;
            if (netObject instanceof com.belnevo.chartfx.desktop.internal.Statistical.Calculator)
            	return new Calculator((com.belnevo.chartfx.desktop.internal.Statistical.Calculator)netObject);
            throw new IllegalArgumentException();
        }
		
	}
	
	static {
		// Registers the mapping when Calculator is first initialized.
		Resolver.init();
	}
	
	public Calculator() {
		this(new com.belnevo.chartfx.desktop.internal.Statistical.Calculator());
	}
	
	/**
	 * Keeps the given internal calculator by reference, so state set through this wrapper is
	 * shared with any other holder of it.
	 */
	public Calculator(com.belnevo.chartfx.desktop.internal.Statistical.Calculator calculator) {
		this.internalCalculator = calculator;
	}
	
	/// <summary>
	/// Initializes a new Calculator instance with a data collection.
	/// </summary>
	/// <param name="data">The data.</param>
	public Calculator(double[] data) {
		this(new com.belnevo.chartfx.desktop.internal.Statistical.Calculator(data));
	}
	
	/// <summary>
	/// Initializes a new Calculator instance with XY data.
	/// </summary>
	/// <param name="dataX">The data [x].</param>
	/// <param name="dataY">The data [y].</param>
	public Calculator(double[] dataX, double[] dataY) {
		// The internal constructor takes the Y series first, so the arguments are swapped here and
		// dataX becomes its second argument.
		this(new com.belnevo.chartfx.desktop.internal.Statistical.Calculator(dataY, dataX));
	}
	
	public double getUsl() {
		return this.internalCalculator.getUsl();
	}
	
	/// <summary>
	/// Gets or sets the upper specification limit.
	/// </summary>
	/// <value>
	/// The upper specification limit.
	/// </value>
	public void setUsl(double usl) {
		this.internalCalculator.setUsl(usl);
	}
	
	/// <summary>
	/// Gets or sets the lower specification limit.
	/// </summary>
	/// <value>
	/// The lower specification limit.
	/// </value>
	public double getLsl() {
		return this.internalCalculator.getLsl();
	}
	
	/**
	 * Gets or sets the lower specification limit.
	 * 
	 * @param lsl The lower specification limit.
	 */
	public void setLsl(double lsl) {
		this.internalCalculator.setLsl(lsl);
	}
	
	/**
	 * Gets or sets the process sigma.
	 * 
	 * @return The process sigma.
	 */
	public double getSigma() {
		return this.internalCalculator.getSigma();
	}
	
	/**
	 * Gets or sets the process sigma.
	 * 
	 * @param sigma The process sigma.
	 */
	public void setSigma(double sigma) {
		this.internalCalculator.setSigma(sigma);
	}
	
	/**
	 * Gets the data.
	 * 
	 * @return The data.
	 */
	public double[] getData() {
		return this.internalCalculator.getData();
	}
	
	/**
	 * Gets the X data.
	 * 
	 * @return The X data.
	 */
	public double[] getDataX() {
		return this.internalCalculator.getDataX();
	}
	
	/**
	 * A null analysis throws IllegalArgumentException. Otherwise its integer code, from 0 to 44,
	 * selects the statistic; for example, MEAN asks for code 5.
	 */
	public double get(Analysis analysis) {
		if (analysis == null)
			throw new IllegalArgumentException();
		return this.internalCalculator.getStatistic(Analysis.getUnderlyingValue(analysis));
	}
	
	public double calculateRegression(double x) {
		return this.internalCalculator.predictY(x);
	}
	
	public double calculateZScore(double x) {
		return this.internalCalculator.toZScore(x);
	}
	
	public double calculateZScoreInverse(double z) {
		return this.internalCalculator.fromZScore(z);
	}
	
	/**
	 * The wrapper is unwrapped to its internal ConfidenceInterval, which is passed to
	 * computeMeanInterval. Afterwards ci.getMin and ci.getMax read that same object.
	 */
	public void calculateMeanInterval(CalculateMeanInterval_Double_Double_r_Double_r ci) {
		this.internalCalculator.computeMeanInterval((com.belnevo.chartfx.desktop.internal.Statistical.Calculator.ConfidenceInterval)CalculateMeanInterval_Double_Double_r_Double_r.Resolver.getNETObject(ci));
	}
	
	/**
	 * Follows the same flow for variance: the internal VarianceInterval held by vi is passed on
	 * and stays readable through vi.
	 */
	public void calculateVarianceInterval(CalculateVarianceInterval_Double_Double_r_Double_r vi) {
		this.internalCalculator.computeVarianceInterval((com.belnevo.chartfx.desktop.internal.Statistical.Calculator.VarianceInterval)CalculateVarianceInterval_Double_Double_r_Double_r.Resolver.getNETObject(vi));
	}
	
	/**
	 * Follows the same flow for the standard deviation interval held by sdi.
	 */
	public void calculateStandardDeviationInterval(CalculateStandardDeviationInterval_Double_Double_r_Double_r sdi) {
		this.internalCalculator.computeStdDevInterval((com.belnevo.chartfx.desktop.internal.Statistical.Calculator.StdDevInterval)CalculateStandardDeviationInterval_Double_Double_r_Double_r.Resolver.getNETObject(sdi));
	}
	
	/**
	 * Returns the numeric result of getCapability for the test's integer code; a null test throws
	 * IllegalArgumentException.
	 */
	public double performTest(Test test) {
		if (test == null)
			throw new IllegalArgumentException();
		return this.internalCalculator.getCapability(Test.getUnderlyingValue(test));
	}
	
	/**
	 * This overload returns the boolean from meetsTarget for the test's code and the given value,
	 * instead of a number. A null test is rejected the same way.
	 */
	public boolean performTest(Test test, double val) {
		if (test == null)
			throw new IllegalArgumentException();
		return this.internalCalculator.meetsTarget(Test.getUnderlyingValue(test), val);
	}
	
	/**
	 * Uses the internal calculator's title as the text form.
	 */
	public String toString() {
		return this.internalCalculator.getTitle();
	}
	
	/**
	 * A null or non-Calculator argument gives false; otherwise the internal objects decide through
	 * isEqualTo.
	 */
	public boolean equals(Object obj)
	{
		Calculator other = obj instanceof Calculator ? (Calculator)obj : null;
		if (other == null)
			return (false);
		return (this.internalCalculator.isEqualTo(other.internalCalculator));
	}
	
	/**
	 * Writes one 0 byte as a format version and then the internal calculator; readObject reads
	 * them back in the same order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.write(0);
		new cfx70desktopSerializer().writeInternalObject(out, this.internalCalculator, false);
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// The version byte only advances the stream; its value is not compared.
		int version = in.readByte();
		this.internalCalculator = (com.belnevo.chartfx.desktop.internal.Statistical.Calculator)new cfx70desktopSerializer().readInternalObject(in, false);
	}
}
