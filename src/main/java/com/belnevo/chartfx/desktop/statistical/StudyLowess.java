/*
 * API wrapper for an internal LOWESS study that exposes tension, weights and residuals. Each
 * accessor casts the inherited internalStudy to the internal StudyLowess type and delegates to it.
 * Instances come either from the no-argument constructor, which creates a new internal study, or
 * from wrapping an existing one. The Resolver maps exactly between the two types.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.sfxnet.internal.TypeRegistry;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** 
 Provides information about locally weighted linear regression (LOWESS) of series.

 The curviness of the resulting curve is controlled by the <i>tension</i> parameter.
 Weights and residuals of the calculation can be obtained by the getWeights and getResiduals methods.
*/
public final class StudyLowess extends StudyFormula implements IStudy, Serializable
{
	static 
	{
		StudyLowess.Resolver.init();
	}
	
	
	/**
	 * Creates a fresh internal StudyLowess and routes it through the wrapping constructor, so both
	 * construction paths end in the same super call.
	 */
	public StudyLowess()
	{
	    this(new com.belnevo.chartfx.desktop.internal.Statistical.StudyLowess());
	}
	
	
	
	/**
	 * Tension is held only by the internal study; setTension passes the value straight through,
	 * with no range check in this wrapper.
	 */
	public double getTension()
	{
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyLowess)internalStudy).getTension();
	}
	public void setTension(double value)
	{
	    ((com.belnevo.chartfx.desktop.internal.Statistical.StudyLowess)internalStudy).setTension(value);
	}
	
	/**
	 * Returns the array produced by the internal study's getWeights, with no copying in this
	 * method, and getResiduals does the same for residuals.
	 */
	public double[][] getWeights()
	{
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyLowess)internalStudy).getWeights();
	}
	public double[][] getResiduals()
	{
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyLowess)internalStudy).getResiduals();
	}
	
	
	public StudyLowess(com.belnevo.chartfx.desktop.internal.Statistical.StudyLowess studyLowess)
	{
	    super(studyLowess);
	}
	
	public String toString()
	{
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyLowess)internalStudy).toDisplayString();
	}
	
	
	public boolean equals(Object item)
	{
		StudyLowess other = (item instanceof StudyLowess) ? (StudyLowess)item : null;
		if (other == null)
		{
			return false;
		}
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyLowess)internalStudy).isEqualTo(other.internalStudy);
	}
	
	
	public static class Resolver
	{
	    public static void init()
	    {
	        TypeRegistry.register(StudyLowess.class, com.belnevo.chartfx.desktop.internal.Statistical.StudyLowess.class);
	    }

        /**
         * null gives null, a StudyLowess gives its internal object, and anything else throws
         * IllegalArgumentException.
         */
        public static Object getNETObject(Object item)
        {
            if (item == null)
            {
                return null;
            }
            else if (item instanceof StudyLowess)
            {
                return (com.belnevo.chartfx.desktop.internal.Statistical.StudyLowess)((StudyLowess)item).internalStudy;
            }
            else
            {
                throw new IllegalArgumentException();
            }
        }
        /**
         * Each call builds a new wrapper around the given internal object, and equals treats such
         * wrappers as equal through isEqualTo.
         */
        public static Object getAPIObject(Object item)
        {
            if (item == null)
            {
                return null;
            }
            else if (item instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyLowess)
            {
                return new StudyLowess((com.belnevo.chartfx.desktop.internal.Statistical.StudyLowess)item);
            }
            else
            {
                throw new IllegalArgumentException();
            }
        }
	}
	
	private void writeObject(ObjectOutputStream outputStream) throws IOException
	{
		outputStream.write(0);
	}
	private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException 
	{
		inputStream.readByte();
	}
	private static final long serialVersionUID = 1618250302721503160L;
}
