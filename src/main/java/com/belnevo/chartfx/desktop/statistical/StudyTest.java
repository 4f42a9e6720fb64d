/*
 * Wraps an internal statistical-test study and forwards its confidence, its show-confidence flag
 * and its per-index labels to it after a cast. The static block registers the pair of wrapper and
 * internal classes with ApiTypeRegistry. The nested Resolver converts between the two forms in
 * either direction. Equality and text output are delegated to the wrapped object.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.sfxnet.internal.ApiTypeRegistry;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <i>[.Net] <b>StudyTest</b></i><br>
 * Sets of mathematical equations that evaluate hypotheses based on existing data.
 */
public class StudyTest extends Study implements IStudy, Serializable
{
    static 
    {
        // Runs once at class initialization, so the first use of StudyTest registers the pairing.
        StudyTest.Resolver.init();
    }
    
	/**
	 * Creates a new StudyTest object.
	 * @param type <i>[.Net]</i> The StudyType of StudyTest.
	 */
	public StudyTest(StudyType type, int studyIndex)
	{
		// The enum becomes its int code first, so TEST is 1; a null type throws
		// NullPointerException inside getUnderlyingValue.
		this(new com.belnevo.chartfx.desktop.internal.Statistical.StudyTest(
            StudyType.getUnderlyingValue(type), studyIndex));
	}
	
    public int getConfidence()
    {
        // The value is passed through unchanged; this layer adds no range check, and neither does
        // the setter.
        return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyTest)internalStudy).getConfidence();
    }

    public void setConfidence(int value)
    {
        ((com.belnevo.chartfx.desktop.internal.Statistical.StudyTest)internalStudy).setConfidence(value);
    }

    public boolean isShowConfidence()
    {
        // Exposes the internal getShowConfidence under the is-prefix getter name that beans use
        // for a boolean.
        return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyTest)internalStudy).getShowConfidence();
    }

    public void setShowConfidence(boolean value)
    {
        ((com.belnevo.chartfx.desktop.internal.Statistical.StudyTest)internalStudy).setShowConfidence(value);
    }

    @Override
    public String getValue(int index)
    {
        // The index goes to the internal getLabel unchanged, so its valid range is whatever that
        // method enforces.
        return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyTest)internalStudy).getLabel(index);
    }


    /**
     * Wraps an existing internal study; Resolver.getAPIObject relies on this constructor.
     */
    public StudyTest(com.belnevo.chartfx.desktop.internal.Statistical.StudyTest study)
    {
        super(study);
    }
    
    @Override
    public String toString()
    {
        return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyTest)this.internalStudy).netToString();
    }
    
    @Override
    public boolean equals(Object obj)
    {
        // Null and objects of other classes yield false before any delegated comparison.
        StudyTest study = (obj instanceof StudyTest) ? (StudyTest)obj : null;
        
        if (study == null)
            return false;
        
        // Equality is decided by the wrapped internal objects, not by wrapper identity.
        return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyTest)this.internalStudy).netEquals(study.internalStudy);
    }
    
    
    public static class Resolver 
    {
        public static void init()
        {
            ApiTypeRegistry.register(StudyTest.class, com.belnevo.chartfx.desktop.internal.Statistical.StudyTest.class);
        }
        
        public static Object getNETObject(Object obj)
        {
            if (obj == null)
            {
                return null;
            }
            else if (obj instanceof StudyTest)
            {
                return (com.belnevo.chartfx.desktop.internal.Statistical.StudyTest)((StudyTest)obj).internalStudy;
            }
            
            // Non-null objects of any other type are rejected.
            throw new IllegalArgumentException();
        }
        
        public static Object getAPIObject(Object obj)
        {
            if (obj == null)
            {
                return null;
            }
            else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyTest)
            {
                // Each call builds a new wrapper, so repeated conversions of one internal object
                // give distinct instances.
                return new StudyTest((com.belnevo.chartfx.desktop.internal.Statistical.StudyTest)obj);
            }
            
            throw new IllegalArgumentException();
        }
    }    
    
    
    private static final long serialVersionUID = -7226933912973506470L;

    private void writeObject(ObjectOutputStream output) throws IOException
    {
        // write(0) emits one zero byte, the low eight bits of the int; this method writes no field
        // state.
        output.write(0);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        // Reads back exactly the one byte that writeObject emits, which keeps the stream aligned.
        in.readByte();
    }
}
