/*
 * Exposes a box plot gallery as a public extension object that forwards its properties, equality,
 * hash code and text form to an internal BoxPlot it holds. The nested Resolver records the
 * public/internal class pair with BridgeRegistry when the class is loaded, and converts objects in
 * both directions. Java serialization writes a version byte followed by the internal object
 * written by cfx70desktopSerializer, and reads them back in that order.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.IExtension;
import com.belnevo.chartfx.desktop.IGallery;
import com.belnevo.chartfx.desktop.cfx70desktopSerializer;
import com.belnevo.sfxnet.internal.BridgeRegistry;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class BoxPlot implements IExtension, IGallery, Serializable {
	/**
	 * This is the wrapped internal object. Every method dereferences it, so it must not be null.
	 */
	protected com.belnevo.chartfx.desktop.internal.Statistical.BoxPlot internalBoxPlot = null;

	private static final long serialVersionUID = 5751374416924892130L;

	public static class Resolver
	{
		public static void init()
		{
				BridgeRegistry.register(BoxPlot.class, com.belnevo.chartfx.desktop.internal.Statistical.BoxPlot.class);
		}

		/**
		 * Unwraps a public BoxPlot to its internal object. Null maps to null, and any other type
		 * throws IllegalArgumentException.
		 */
		public static Object getNETObject(Object obj)
		{
	            if (obj == null)
	            	return null;
	            if (obj instanceof BoxPlot)
	            	return ((BoxPlot)obj).internalBoxPlot;
	            throw new IllegalArgumentException();
		}

		/**
		 * Builds a new wrapper on each call, so two conversions of the same internal object give
		 * distinct instances; compare them with equals, not ==.
		 */
		public static Object getAPIObject(Object obj)
		{
	            if (obj == null)
	            	return null;
	            if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.BoxPlot)
	            	return new BoxPlot((com.belnevo.chartfx.desktop.internal.Statistical.BoxPlot)obj);
	            throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Runs the registration once, when the class is initialized and before any instance exists.
	 */
	static
	{
		Resolver.init();
	}
	
	/**
	 * Initializes a new BoxPlot instance.
	 */
	public BoxPlot()
	{
		this(new com.belnevo.chartfx.desktop.internal.Statistical.BoxPlot());
	}
	
	/**
	 * Keeps the given internal object by reference rather than copying it, so changes made through
	 * either side are seen by both.
	 */
	public BoxPlot(com.belnevo.chartfx.desktop.internal.Statistical.BoxPlot bplot)
	{
		this.internalBoxPlot = bplot;
	}
	
	/**
	 * A null or non-BoxPlot argument gives false; otherwise the internal objects decide through
	 * isEqualTo.
	 */
	public boolean equals(Object obj)
	{
		BoxPlot other = obj instanceof BoxPlot ? (BoxPlot)obj : null;
		if (other == null)
			return (false);
		return (this.internalBoxPlot.isEqualTo(other.internalBoxPlot));
	}
	
	public int hashCode()
	{
		return (this.internalBoxPlot.hashCode());
	}
	
	/**
	 * Gets the notched property. Indicates a notched box plot.
	 */
	public boolean isNotched()
	{
		return (this.internalBoxPlot.isNotched());
	}
	
	/**
	 * Sets the notched property.
	 */
	public void setNotched(boolean value)
	{
		this.internalBoxPlot.setNotched(value);
	}
	
	/**
	 * Gets the showOutliers property. When true, outliers are shown.
	 */
	public boolean isShowOutliers()
	{
		return (this.internalBoxPlot.isShowOutliers());
	}
	
	/**
	 * Sets the showOutliers property. 
	 */
	public void setShowOutliers(boolean value)
	{
		this.internalBoxPlot.setShowOutliers(value);
	}	
	
	/**
	 * Gets the monochrome property. 
	 */
	public boolean isMonochrome()
	{
		return (this.internalBoxPlot.isMonochrome());
	}

	/**
	 * Sets the monochrome property. Use only one color.
	 */
	public void setMonochrome(boolean value)
	{
		this.internalBoxPlot.setMonochrome(value);
	}	
	
	/**
	 * Gets the outliers percentile. The percentile to use when computing the outliers.
	 */
	public double getOutliersPercentile()
	{
		return (this.internalBoxPlot.getOutliersPercentile());
	}
	
	/**
	 * Sets the outliers percentile. 
	 */
	public void setOutliersPercentile(double value)
	{
		this.internalBoxPlot.setOutliersPercentile(value);
	}	
	
	public String toString()
	{
		return (this.internalBoxPlot.getTitle());
	}
	
	/**
	 * Writes a single 0 byte as a format version before the internal object, so readObject must
	 * consume that byte first.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.write(0);
		(new cfx70desktopSerializer()).writeInternalObject(out, this.internalBoxPlot, false);
	}
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
    	// The version byte is read only to advance the stream; its value is not checked.
    	int version = in.readByte();
		this.internalBoxPlot = (com.belnevo.chartfx.desktop.internal.Statistical.BoxPlot)(new cfx70desktopSerializer()).readInternalObject(in, false);
    }

}
