/*
 * Wraps an internal line study as an API study that adds line-specific properties. Each accessor
 * casts the inherited internalStudy to the internal StudyLine type and delegates to it. Color is
 * converted to java.awt.Color and the line object is converted through Line.Resolver. The nested
 * Resolver routes conversions to the concrete line-study classes, and the static initializer
 * registers the API/internal class pair.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.Line;
import com.belnevo.sfxnet.internal.TypeRegistry;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** 
 Defines base for the studies calculating a line according to serie data.

 The line drawing information is available through getLine, and the Behind property
 indicates whether the line is drawn behind the series' points.
*/
public abstract class StudyLine extends StudyInteractive implements IStudy, Serializable
{
	/**
	 * Registration happens at class initialization, in addition to StudyInteractive's own
	 * registration, which runs first because superclasses are initialized first.
	 */
	static 
	{
		StudyLine.Resolver.init();
	}
	
	/**
	 * Converts the internal color value to java.awt.Color on each call through the library's
	 * toAwtColor helper.
	 */
	public Color getColor()
	{
	    return com.belnevo.sfxnet.System.Drawing.Color.toAwtColor(((com.belnevo.chartfx.desktop.internal.Statistical.StudyLine)internalStudy).getColor());
	}
	

	
	/**
	 * Each call wraps the internal line through Line.Resolver.getAPIObject, so the API object
	 * comes from that resolver rather than from a field here.
	 */
	public Line getLine()
	{
	    return (Line)Line.Resolver.getAPIObject(((com.belnevo.chartfx.desktop.internal.Statistical.StudyLine)internalStudy).getLine());
	}
	

	
	/**
	 * Behind is read from and written to the internal study on every call; this wrapper stores
	 * nothing.
	 */
	public boolean isBehind()
	{
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyLine)internalStudy).isBehind();
	}
	public void setBehind(boolean value)
	{
	    ((com.belnevo.chartfx.desktop.internal.Statistical.StudyLine)internalStudy).setBehind(value);
	}
	
	
	/**
	 * Returns the internal study's getLabel result for the given index, so the text comes from the
	 * internal label logic and any range checks on index happen there.
	 */
	public java.lang.String getValue(int index)
	{
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyLine)internalStudy).getLabel(index);
	}
	
	
	public StudyLine(com.belnevo.chartfx.desktop.internal.Statistical.StudyLine studyLine)
	{
	    super(studyLine);
	}
	
	public String toString()
	{
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyLine)internalStudy).toDisplayString();
	}
	
	
	/**
	 * The same pattern as StudyInteractive.equals but restricted to StudyLine arguments: null or
	 * other types give false, and otherwise the internal isEqualTo decides.
	 */
	public boolean equals(Object item)
	{
		StudyLine other = (item instanceof StudyLine) ? (StudyLine)item : null;
		if (other == null)
		{
			return false;
		}
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyLine)internalStudy).isEqualTo(other.internalStudy);
	}
	
	public static class Resolver
	{
	    public static void init()
	    {
	        TypeRegistry.register(StudyLine.class, com.belnevo.chartfx.desktop.internal.Statistical.StudyLine.class);
	    }

        /**
         * Covers only the line-study subclasses. The first matching branch wins, and StudyLowess
         * and StudyPolynomialRegression are StudyFormula instances, so they are routed through the
         * StudyFormula branch. null gives null, and unlisted types such as a plain
         * StudyInteractive throw IllegalArgumentException.
         */
        public static Object getNETObject(Object item)
        {
            if (item == null)
            {
                return null;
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
            else
            {
                throw new IllegalArgumentException();
            }
        }
        /**
         * Internal-to-API direction, with the same branch order, null result and exception for
         * unmatched types.
         */
        public static Object getAPIObject(Object item)
        {
            if (item == null)
            {
                return null;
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
            else
            {
                throw new IllegalArgumentException();
            }
        }
	}
	
	/**
	 * One placeholder byte is written here and exactly one is read back in readObject, so these
	 * two must stay in step.
	 */
	private void writeObject(ObjectOutputStream outputStream) throws IOException
	{
		outputStream.write(0);
	}
	private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException 
	{
		inputStream.readByte();
	}
	private static final long serialVersionUID = 3980954161154350270L;
}
