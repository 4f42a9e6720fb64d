/*
 * Wraps an internal XChart object held in the chart field inherited from SpcChart, and adds
 * construction, equality and conversion logic. The static block registers the pair of wrapper and
 * internal classes with ApiTypeRegistry. The nested Resolver converts between the two forms in
 * either direction. Text output and equality are delegated to the wrapped chart.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.IGallery;
import com.belnevo.sfxnet.internal.ApiTypeRegistry;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <i>[.Net] <b>XChart</b></i><br>
 * Represents a dataset displayed as information graphic for the measurement data using X Bar chart.
 */
public final class XChart extends SpcChart implements IGallery, Serializable
{
    static 
    {
        // Runs once at class initialization, registering the mapping on first use of XChart.
        XChart.Resolver.init();
    }
    
	/**
	 * Creates a new XChart object.
	 */
	public XChart()
	{
        // The no-argument constructor creates a fresh internal chart and hands it to the wrapping
        // constructor.
        this(new com.belnevo.chartfx.desktop.internal.Statistical.XChart());
	}
    
    
    @Override
    public String toString()
    {
        // The text comes from the wrapped internal chart's netToString.
        return ((com.belnevo.chartfx.desktop.internal.Statistical.XChart)this.chart).netToString();
    }
    
    public XChart(com.belnevo.chartfx.desktop.internal.Statistical.XChart chart)
    {
        super(chart);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Null or non-XChart arguments return false before any delegation.
        XChart other = (obj instanceof XChart) ? (XChart)obj : null;
        
        if (other == null)
            return false;
        
        // Equality is decided by the wrapped internal charts, not by wrapper identity.
        return ((com.belnevo.chartfx.desktop.internal.Statistical.XChart)this.chart).netEquals(other.chart);
    }
    
    public static class Resolver 
    {
        public static void init()
        {
            ApiTypeRegistry.register(XChart.class, com.belnevo.chartfx.desktop.internal.Statistical.XChart.class);
        }
        
        public static Object getNETObject(Object obj)
        {
            if (obj == null)
            {
                return null;
            }
            else if (obj instanceof XChart)
            {
                return (com.belnevo.chartfx.desktop.internal.Statistical.XChart)((XChart)obj).chart;
            }
            
            // Rejects any non-null object that is not an XChart.
            throw new IllegalArgumentException();
        }
        
        public static Object getAPIObject(Object obj)
        {
            if (obj == null)
            {
                return null;
            }
            else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.XChart)
            {
                // Each call builds a new wrapper around the given internal chart, so repeated
                // calls give distinct instances.
                return new XChart((com.belnevo.chartfx.desktop.internal.Statistical.XChart)obj);
            }
            
            throw new IllegalArgumentException();
        }
    }    
    
    
    private static final long serialVersionUID = 8038250727697268250L;

    private void writeObject(ObjectOutputStream output) throws IOException
    {
        // Writes one zero byte; no field state goes into the stream here.
        output.write(0);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        // Reads back the single byte from writeObject, which keeps the stream aligned.
        in.readByte();
    }
}
