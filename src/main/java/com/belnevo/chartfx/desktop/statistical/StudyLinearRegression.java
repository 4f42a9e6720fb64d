/*
 * API wrapper for an internal linear-regression study, with no properties beyond those inherited
 * from StudyLine. It overrides toString and equals only to cast to its own internal type. Its
 * Resolver converts between exactly this wrapper type and its internal counterpart.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.sfxnet.internal.TypeRegistry;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** 
 Provides information about linear regression (just straight line) of series.
*/
public final class StudyLinearRegression extends StudyLine implements IStudy, Serializable
{
	static 
	{
		StudyLinearRegression.Resolver.init();
	}
	
	
	/**
	 * The only constructor shown takes an existing internal object, so instances are created by
	 * Resolver.getAPIObject or by callers that already hold one.
	 */
	public StudyLinearRegression(com.belnevo.chartfx.desktop.internal.Statistical.StudyLinearRegression studyLinearRegression)
	{
	    super(studyLinearRegression);
	}
	
	public String toString()
	{
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyLinearRegression)internalStudy).toDisplayString();
	}
	
	
	public boolean equals(Object item)
	{
		StudyLinearRegression other = (item instanceof StudyLinearRegression) ? (StudyLinearRegression)item : null;
		if (other == null)
		{
			return false;
		}
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyLinearRegression)internalStudy).isEqualTo(other.internalStudy);
	}
	
	
	public static class Resolver
	{
	    public static void init()
	    {
	        TypeRegistry.register(StudyLinearRegression.class, com.belnevo.chartfx.desktop.internal.Statistical.StudyLinearRegression.class);
	    }

        /**
         * An exact-type mapping: the wrapper's internalStudy is returned after a cast, null gives
         * null, and any other object throws IllegalArgumentException.
         */
        public static Object getNETObject(Object item)
        {
            if (item == null)
            {
                return null;
            }
            else if (item instanceof StudyLinearRegression)
            {
                return (com.belnevo.chartfx.desktop.internal.Statistical.StudyLinearRegression)((StudyLinearRegression)item).internalStudy;
            }
            else
            {
                throw new IllegalArgumentException();
            }
        }
        /**
         * Builds a new wrapper on every call, so two calls on the same internal object return
         * distinct wrappers that are still equal under equals.
         */
        public static Object getAPIObject(Object item)
        {
            if (item == null)
            {
                return null;
            }
            else if (item instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyLinearRegression)
            {
                return new StudyLinearRegression((com.belnevo.chartfx.desktop.internal.Statistical.StudyLinearRegression)item);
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
	private static final long serialVersionUID = 6478797334006630680L;
}
