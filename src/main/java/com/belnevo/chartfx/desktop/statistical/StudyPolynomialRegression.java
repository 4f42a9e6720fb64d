/*
 * API wrapper for an internal polynomial-regression study that exposes the polynomial degree, the
 * fitted coefficients, per-index label text and evaluation of a series' curve at an x value. Every
 * accessor casts the inherited internalStudy to the internal StudyPolynomialRegression type and
 * delegates to it. The Resolver converts only between this wrapper and its internal counterpart,
 * and the static initializer registers that pair.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.sfxnet.internal.TypeRegistry;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** 
 Provides information about polynomial regression of series.

 The degree of the resulting polynomial is held by the Degree property.
 The result coefficients of the function can be obtained by the getCoefficients method.
*/
public final class StudyPolynomialRegression extends StudyFormula implements IStudy, Serializable
{
	static 
	{
		StudyPolynomialRegression.Resolver.init();
	}
	
	
	/**
	 * Creates a new internal study and wraps it through the other constructor.
	 */
	public StudyPolynomialRegression()
	{
	    this(new com.belnevo.chartfx.desktop.internal.Statistical.StudyPolynomialRegression());
	}
	
	
	
	/**
	 * The degree is stored only on the internal study; setDegree forwards the value without
	 * validating it here.
	 */
	public int getDegree()
	{
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyPolynomialRegression)internalStudy).getDegree();
	}
	public void setDegree(int value)
	{
	    ((com.belnevo.chartfx.desktop.internal.Statistical.StudyPolynomialRegression)internalStudy).setDegree(value);
	}
	
	/**
	 * Returns the internal study's coefficient array as given; this method makes no copy.
	 */
	public double[][] getCoefficients()
	{
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyPolynomialRegression)internalStudy).getCoefficients();
	}
	
	/**
	 * Overrides StudyLine.getValue with the same delegation to getLabel, cast to the polynomial
	 * internal type.
	 */
	public String getValue(int index)
	{
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyPolynomialRegression)internalStudy).getLabel(index);
	}
	
	/**
	 * Evaluates the fitted curve for the series at serieIndex at x by calling the internal
	 * evaluateSeries, so index checks and the arithmetic happen there.
	 */
	public double evaluate(int serieIndex, double x)
	{
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyPolynomialRegression)internalStudy).evaluateSeries(serieIndex, x);
	}
	
	public StudyPolynomialRegression(com.belnevo.chartfx.desktop.internal.Statistical.StudyPolynomialRegression studyPolynomialRegression)
	{
	    super(studyPolynomialRegression);
	}
	
	public String toString()
	{
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyPolynomialRegression)internalStudy).toDisplayString();
	}
	
	
	public boolean equals(Object item)
	{
		StudyPolynomialRegression other = (item instanceof StudyPolynomialRegression) ? (StudyPolynomialRegression)item : null;
		if (other == null)
		{
			return false;
		}
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyPolynomialRegression)internalStudy).isEqualTo(other.internalStudy);
	}
	
	
	public static class Resolver
	{
	    public static void init()
	    {
	        TypeRegistry.register(StudyPolynomialRegression.class, com.belnevo.chartfx.desktop.internal.Statistical.StudyPolynomialRegression.class);
	    }

        /**
         * null gives null, a StudyPolynomialRegression gives its internal object, and any other
         * type throws IllegalArgumentException.
         */
        public static Object getNETObject(Object item)
        {
            if (item == null)
            {
                return null;
            }
            else if (item instanceof StudyPolynomialRegression)
            {
                return (com.belnevo.chartfx.desktop.internal.Statistical.StudyPolynomialRegression)((StudyPolynomialRegression)item).internalStudy;
            }
            else
            {
                throw new IllegalArgumentException();
            }
        }
        /**
         * Creates a new wrapper on each call; wrappers around the same internal object compare
         * equal through isEqualTo.
         */
        public static Object getAPIObject(Object item)
        {
            if (item == null)
            {
                return null;
            }
            else if (item instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyPolynomialRegression)
            {
                return new StudyPolynomialRegression((com.belnevo.chartfx.desktop.internal.Statistical.StudyPolynomialRegression)item);
            }
            else
            {
                throw new IllegalArgumentException();
            }
        }
	}
	
	/**
	 * Writes one placeholder byte, which readObject consumes byte for byte.
	 */
	private void writeObject(ObjectOutputStream outputStream) throws IOException
	{
		outputStream.write(0);
	}
	private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException 
	{
		inputStream.readByte();
	}
	private static final long serialVersionUID = 6004264681144890370L;
}
