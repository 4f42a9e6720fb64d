/*
 * Public P chart facade that wraps an internal statistical PChart, held in the inherited chart
 * field, and forwards string conversion and equality to it. The nested Resolver converts between
 * facade and internal objects in both directions. The static initializer registers that pair with
 * TypeRegistry when the class loads. SpcChart's own writeObject serializes the wrapped chart, so
 * this class adds only its own version byte to the stream.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.IGallery;
import com.belnevo.sfxnet.internal.TypeRegistry;

/**
 * PChart is class of Proportion chart for Statistical.
 * The extension displays a P chart for the assigned series. 
 * A Proportion chart shows the ratio of defectives in subgroups. 
 */
public final class PChart extends ProportionChart
    implements IGallery, java.io.Serializable
{
    private static final long serialVersionUID = -2108635374117851270L;

    public PChart()
    {
        // Creates a fresh internal chart, so a facade built this way always has a backing object.
        this(new com.belnevo.chartfx.desktop.internal.Statistical.PChart());
    }
    @Override
    public String toString() { return ((com.belnevo.chartfx.desktop.internal.Statistical.PChart)chart).toStringValue(); }

    public PChart(com.belnevo.chartfx.desktop.internal.Statistical.PChart internalObj) { super(internalObj); }

    @Override
	public boolean equals(Object obj)
	{
        // Null and any non-PChart argument give false; otherwise the internal objects' isEqualTo
        // decides.
        PChart objectAsPChart = obj instanceof PChart ? (PChart)obj : null;
        if (objectAsPChart == null) return false;
        return ((com.belnevo.chartfx.desktop.internal.Statistical.PChart)chart).isEqualTo(objectAsPChart.chart);
	}

    public static class Resolver
    {
        public static void init()
        {
            TypeRegistry.register(PChart.class,
                    com.belnevo.chartfx.desktop.internal.Statistical.PChart.class);
        }
        public static Object getNETObject(Object o)
        {
            if (o == null) return null;
            // Unwraps by returning the internal chart the facade already holds; any other type
            // raises IllegalArgumentException.
            if (o instanceof PChart) { return (com.belnevo.chartfx.desktop.internal.Statistical.PChart)((PChart)o).chart; }
            throw new IllegalArgumentException();
        }
        public static Object getAPIObject(Object o)
        {
            if (o == null) return null;
            // Builds a new facade on each call, so two calls with the same internal object give
            // distinct wrappers.
            if (o instanceof com.belnevo.chartfx.desktop.internal.Statistical.PChart) { return new PChart((com.belnevo.chartfx.desktop.internal.Statistical.PChart)o); }

            throw new IllegalArgumentException();
        }
    }
    
    static { Resolver.init(); }


    private void writeObject(java.io.ObjectOutputStream s) throws java.io.IOException
    {
        // Version byte
        s.write(0);
    }
    private void readObject(java.io.ObjectInputStream s) throws java.io.IOException, ClassNotFoundException
    {
        @SuppressWarnings("unused") 
        int ver = s.readByte();
    }
}
