/*
 * Wraps an internal interactive study as a public API study. Each property accessor casts the
 * inherited internalStudy to the internal StudyInteractive type and delegates to it, and Axis
 * values are converted through Axis.Resolver in both directions. The nested Resolver maps between
 * API and internal objects by dispatching on the runtime type to a concrete study class's
 * resolver. The static initializer registers the API/internal class pair with TypeRegistry.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.Axis;
import com.belnevo.sfxnet.internal.TypeRegistry;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** 
 Defines base for the interactive studies.
 Interactive studies are bound to an attached axis.
*/
public abstract class StudyInteractive extends Study implements IStudy, Serializable
{
	/**
	 * Runs once when the class is initialized, so the pair is registered before any code in this
	 * class can resolve a StudyInteractive.
	 */
	static 
	{
		StudyInteractive.Resolver.init();
	}
	
	/**
	 * Reads the flag directly from the wrapped internal study; this wrapper keeps no copy, so the
	 * result tracks the internal object's current state.
	 */
	public boolean isInteractive()
	{
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyInteractive)internalStudy).isInteractive();
	}
	public void setInteractive(boolean value)
	{
	    ((com.belnevo.chartfx.desktop.internal.Statistical.StudyInteractive)internalStudy).setInteractive(value);
	}
	
	public boolean isVisible()
	{
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyInteractive)internalStudy).isVisible();
	}
	public void setVisible(boolean value)
	{
	    ((com.belnevo.chartfx.desktop.internal.Statistical.StudyInteractive)internalStudy).setVisible(value);
	}

	
	/**
	 * Axis.Resolver.getAPIObject wraps the internal axis for API callers; setAxis converts back
	 * with getNETObject before handing the value to the internal study.
	 */
	public Axis getAxis()
	{
	    return (Axis)Axis.Resolver.getAPIObject(((com.belnevo.chartfx.desktop.internal.Statistical.StudyInteractive)internalStudy).getAxis());
	}
	public void setAxis(Axis value)
	{
	    ((com.belnevo.chartfx.desktop.internal.Statistical.StudyInteractive)internalStudy).setAxis((com.belnevo.chartfx.desktop.internal.Axis)Axis.Resolver.getNETObject(value));
	}
	
	
	/**
	 * The parameter's internal StudyInteractive type is what the casts in this class's accessors
	 * rely on.
	 */
	public StudyInteractive(com.belnevo.chartfx.desktop.internal.Statistical.StudyInteractive studyInteractive)
	{
	    super(studyInteractive);
	}
	
	public String toString()
	{
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyInteractive)internalStudy).toDisplayString();
	}
	
	
	/**
	 * A null or unrelated argument gives false, because instanceof is false for both. Otherwise
	 * the internal study's isEqualTo decides, given the other wrapper's internal object, so two
	 * distinct wrappers around equal internal studies compare equal.
	 */
	public boolean equals(Object item)
	{
		StudyInteractive other = (item instanceof StudyInteractive) ? (StudyInteractive)item : null;
		if (other == null)
		{
			return false;
		}
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyInteractive)internalStudy).isEqualTo(other.internalStudy);
	}
	
	public static class Resolver
	{
	    public static void init()
	    {
	        TypeRegistry.register(StudyInteractive.class, com.belnevo.chartfx.desktop.internal.Statistical.StudyInteractive.class);
	    }

        /**
         * Maps an API study to its internal object. Branches are tried top to bottom and the first
         * match wins. StudyLowess and StudyPolynomialRegression extend StudyFormula, so they reach
         * the StudyFormula branch first, and any new branch must be placed with that order in
         * mind. null maps to null, and a type with no branch throws IllegalArgumentException.
         */
        public static Object getNETObject(Object item)
        {
            if (item == null)
            {
                return null;
            }
            else if (item instanceof StudyConstant)
            {
                return StudyConstant.Resolver.getNETObject(item);
            }
            else if (item instanceof StudyCustom)
            {
                return StudyCustom.Resolver.getNETObject(item);
            }
            else if (item instanceof StudyDistribution)
            {
                return StudyDistribution.Resolver.getNETObject(item);
            }
            else if (item instanceof StudyErrorBars)
            {
                return StudyErrorBars.Resolver.getNETObject(item);
            }
            else if (item instanceof StudyFormula)
            {
                return StudyFormula.Resolver.getNETObject(item);
            }
            else if (item instanceof StudyLine)
            {
                return StudyLine.Resolver.getNETObject(item);
            }
            else if (item instanceof StudyLinearRegression)
            {
                return StudyLinearRegression.Resolver.getNETObject(item);
            }
            else if (item instanceof StudyLowess)
            {
                return StudyLowess.Resolver.getNETObject(item);
            }
            else if (item instanceof StudyPolynomialRegression)
            {
                return StudyPolynomialRegression.Resolver.getNETObject(item);
            }
            else if (item instanceof StudyStripe)
            {
                return StudyStripe.Resolver.getNETObject(item);
            }
            else if (item instanceof StudyZScores)
            {
                return StudyZScores.Resolver.getNETObject(item);
            }
            else
            {
                throw new IllegalArgumentException();
            }
        }
        /**
         * Reverse mapping from internal objects to API wrappers, with the same first-match order,
         * null handling and exception for unlisted types.
         */
        public static Object getAPIObject(Object item)
        {
            if (item == null)
            {
                return null;
            }
            else if (item instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant)
            {
                return StudyConstant.Resolver.getAPIObject(item);
            }
            else if (item instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyCustom)
            {
                return StudyCustom.Resolver.getAPIObject(item);
            }
            else if (item instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution)
            {
                return StudyDistribution.Resolver.getAPIObject(item);
            }
            else if (item instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyErrorBars)
            {
                return StudyErrorBars.Resolver.getAPIObject(item);
            }
            else if (item instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)
            {
                return StudyFormula.Resolver.getAPIObject(item);
            }
            else if (item instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyLine)
            {
                return StudyLine.Resolver.getAPIObject(item);
            }
            else if (item instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyLinearRegression)
            {
                return StudyLinearRegression.Resolver.getAPIObject(item);
            }
            else if (item instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyLowess)
            {
                return StudyLowess.Resolver.getAPIObject(item);
            }
            else if (item instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyPolynomialRegression)
            {
                return StudyPolynomialRegression.Resolver.getAPIObject(item);
            }
            else if (item instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyStripe)
            {
                return StudyStripe.Resolver.getAPIObject(item);
            }
            else if (item instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyZScores)
            {
                return StudyZScores.Resolver.getAPIObject(item);
            }
            else
            {
                throw new IllegalArgumentException();
            }
        }
	}
	
	
	/**
	 * This class level serializes as one zero byte, and readObject must consume exactly one byte
	 * so that data from other levels stays aligned.
	 */
	private void writeObject(ObjectOutputStream outputStream) throws IOException
	{
		outputStream.write(0);
	}
	private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException 
	{
		inputStream.readByte();
	}
	private static final long serialVersionUID = -7922139656200848980L;
}
