/*
 * Wraps an internal z-scores study, exposing its marker color, its target series and its per-index
 * labels by casting the held study and forwarding each call. Colors are converted between AWT and
 * the internal color type in both directions. The static block registers the pair of wrapper and
 * internal classes with ApiTypeRegistry. The nested Resolver converts between the two forms, and
 * equality and text output are delegated to the wrapped object.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.sfxnet.internal.ApiTypeRegistry;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <i>[.Net] <b>StudyZScores</b></i><br>
 * Highlights the points on charting area matching the specific conditions
 */
public final class StudyZScores extends StudyInteractive implements IStudy, Serializable
{
    static 
    {
        // Executed once at class initialization, so the first use of StudyZScores registers the
        // mapping.
        StudyZScores.Resolver.init();
    }
    
	/**
	 * [.NET] Gets the color of markers that show the points matching specific conditions <i>[.Net] <b>StudyZScores.Color</b></i>.
	 */
	@Override
	public Color getColor() 
    {
        // Converts the internal color to AWT form through toAwtColor on every read; the setter
        // goes the other way through fromAwtColor.
        return com.belnevo.sfxnet.System.Drawing.Color.toAwtColor(((com.belnevo.chartfx.desktop.internal.Statistical.StudyZScores)internalStudy).getColor());
    }
    
	/**
	 * [.NET] Sets the color of markers that show the points matching specific conditions <i>[.Net] <b>StudyZScores.Color</b></i>.
	 */
	public void setColor(Color color) 
    {
        ((com.belnevo.chartfx.desktop.internal.Statistical.StudyZScores)internalStudy).setColor(com.belnevo.sfxnet.System.Drawing.Color.fromAwtColor(color));
    }
    
	/**
	 * [.NET] Gets the data series to which the z-Scores Study is applied <i>[.Net] <b>StudyZScores.Series</b></i>.
	 */
	public int getSeries() 
    {
        // The series index is passed through unchanged; neither the getter nor the setter checks
        // its range here.
        return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyZScores)internalStudy).getSeries();
    }
    
	/**
	 * [.NET] Sets the data series to which the z-Scores Study is applied <i>[.Net] <b>StudyZScores.Series</b></i>.
	 */
	public void setSeries(int value) 
    {
        ((com.belnevo.chartfx.desktop.internal.Statistical.StudyZScores)internalStudy).setSeries(value);
    }

	@Override
	public String getValue(int index)
	{
	    // Returns the internal label for the given index; this layer forwards the index without a
	    // bounds check.
	    return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyZScores)internalStudy).getLabel(index);
	}


    /**
     * The only constructor in this class; it wraps an existing internal study, which is how
     * Resolver.getAPIObject produces instances.
     */
    public StudyZScores(com.belnevo.chartfx.desktop.internal.Statistical.StudyZScores study)
    {
        super(study);
    }
    
    @Override
    public String toString()
    {
        return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyZScores)this.internalStudy).netToString();
    }
    
    @Override
    public boolean equals(Object obj)
    {
        // Null or any other class gives false before the delegated comparison.
        StudyZScores study = (obj instanceof StudyZScores) ? (StudyZScores)obj : null;
        
        if (study == null)
            return false;
        
        // Equality follows the wrapped internal objects, not wrapper identity.
        return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyZScores)this.internalStudy).netEquals(study.internalStudy);
    }
    
    public static class Resolver 
    {
        public static void init()
        {
            ApiTypeRegistry.register(StudyZScores.class, com.belnevo.chartfx.desktop.internal.Statistical.StudyZScores.class);
        }
        
        public static Object getNETObject(Object obj)
        {
            if (obj == null)
            {
                return null;
            }
            else if (obj instanceof StudyZScores)
            {
                return (com.belnevo.chartfx.desktop.internal.Statistical.StudyZScores)((StudyZScores)obj).internalStudy;
            }
            
            // Non-null objects that are not StudyZScores are rejected.
            throw new IllegalArgumentException();
        }
        
        public static Object getAPIObject(Object obj)
        {
            if (obj == null)
            {
                return null;
            }
            else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyZScores)
            {
                // A new wrapper is built on each call, so repeated conversions of one internal
                // object return distinct instances.
                return new StudyZScores((com.belnevo.chartfx.desktop.internal.Statistical.StudyZScores)obj);
            }
            
            throw new IllegalArgumentException();
        }
    }    
    
    private static final long serialVersionUID = 5065592059708369510L;

    private void writeObject(ObjectOutputStream output) throws IOException
    {
        // One zero byte is written, the low eight bits of the int; no field state is written here.
        output.write(0);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        // Consumes the single byte from writeObject so the stream stays aligned.
        in.readByte();
    }
}
