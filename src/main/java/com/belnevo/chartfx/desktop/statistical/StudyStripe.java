package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.sfxnet.internal.ApiTypeRegistry;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <i>[.Net] <b>StudyStripe</b></i><br>
 * Represents a stripe drawn on SPCChart to the left or right of StripeBoundary.
 */
public final class StudyStripe extends StudyInteractive implements IStudy, Serializable
{
    /**
     * Runs when the class is first initialized, so the mapping to the internal class is registered
     * before any instance or Resolver call.
     */
    static 
    {
        StudyStripe.Resolver.init();
    }

	/**
	 * Creates a new StudyStripe object.
	 * @param type <i>[.Net]</i> The StudyType of StudyStripe.
	 * @param studyIndex <i>[.Net]</i> The index of the study within its type.
	 * @param stripeType <i>[.Net]</i> The positions of stripes drawn to the left or right of one or more StripeBoundary
	 */
	public StudyStripe(StudyType type, int studyIndex, StripeType stripeType)
	{
		// A null type fails here with NullPointerException, because StudyType.getUnderlyingValue
		// reads its field.
		this(new com.belnevo.chartfx.desktop.internal.Statistical.StudyStripe(
            StudyType.getUnderlyingValue(type), studyIndex, StripeType.getUnderlyingValue(stripeType)));
	}
	
	/**
	 * Gets the color of stripes <i>[.Net] <b>StudyStripe.Color</b></i>
	 */
	@Override
	public Color getColor() 
    {
        return com.belnevo.sfxnet.System.Drawing.Color.toAwtColor(((com.belnevo.chartfx.desktop.internal.Statistical.StudyStripe)internalStudy).getColor());
    }
    
	/**
	 * Sets the color of stripes <i>[.Net] <b>StudyStripe.Color</b></i>
	 */
	public void setColor(Color color) 
    {
        ((com.belnevo.chartfx.desktop.internal.Statistical.StudyStripe)internalStudy).setColor(com.belnevo.sfxnet.System.Drawing.Color.fromAwtColor(color));
    }

	/**
	 * Gets the number and position of stripes drawn to the left or right of one or more StripeBoundary <i>[.Net] <b>StudyStripe.Type</b></i>
	 */
	public StripeType getType() 
    {
        return StripeType.getEnumValue(((com.belnevo.chartfx.desktop.internal.Statistical.StudyStripe)internalStudy).getStripeType());
    }
    
	/**
	 * Sets the number and position of stripes drawn to the left or right of one or more StripeBoundary <i>[.Net] <b>StudyStripe.Type</b></i>
	 */
	public void setType(StripeType type) 
    {
        // Checked before conversion so that null is reported as IllegalArgumentException.
        if (type == null)
            throw new IllegalArgumentException();
        
        ((com.belnevo.chartfx.desktop.internal.Statistical.StudyStripe)internalStudy).setType(StripeType.getUnderlyingValue(type));
    }
    
    /**
     * Wraps an existing internal study. Resolver.getAPIObject builds wrappers through this
     * constructor.
     */
    public StudyStripe(com.belnevo.chartfx.desktop.internal.Statistical.StudyStripe study)
    {
        super(study);
    }
    
    @Override
    public String toString()
    {
        return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyStripe)this.internalStudy).netToString();
    }
    
    @Override
    public boolean equals(Object obj)
    {
        StudyStripe study = (obj instanceof StudyStripe) ? (StudyStripe)obj : null;
        
        if (study == null)
            return false;
        
        // Equality is decided by the wrapped internal studies, so two separate wrappers over equal
        // studies compare equal.
        return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyStripe)this.internalStudy).netEquals(study.internalStudy);
    }
    
    public static class Resolver 
    {
        public static void init()
        {
            ApiTypeRegistry.register(StudyStripe.class, com.belnevo.chartfx.desktop.internal.Statistical.StudyStripe.class);
        }
        
        /**
         * Null maps to null. Any object that is not a StudyStripe throws IllegalArgumentException.
         */
        public static Object getNETObject(Object obj)
        {
            if (obj == null)
            {
                return null;
            }
            else if (obj instanceof StudyStripe)
            {
                return (com.belnevo.chartfx.desktop.internal.Statistical.StudyStripe)((StudyStripe)obj).internalStudy;
            }
            
            throw new IllegalArgumentException();
        }
        
        /**
         * Builds a new wrapper on every call, so compare results with equals, not ==.
         */
        public static Object getAPIObject(Object obj)
        {
            if (obj == null)
            {
                return null;
            }
            else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyStripe)
            {
                return new StudyStripe((com.belnevo.chartfx.desktop.internal.Statistical.StudyStripe)obj);
            }
            
            throw new IllegalArgumentException();
        }
    }    
    
    /**
     * Fixed so that existing streams stay compatible when members change.
     */
    private static final long serialVersionUID = 397327779840320960L;

    /**
     * This class declares no fields, so only one marker byte is written. readObject must consume
     * exactly that one byte.
     */
    private void writeObject(ObjectOutputStream output) throws IOException
    {
        output.write(0);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.readByte();
    }
}
