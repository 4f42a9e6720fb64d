/*
 * Public facade for a range chart that wraps an internal statistical RChart in the inherited chart
 * field and forwards toString and equality to it. Its Resolver maps the facade to its internal
 * object and back. The static initializer registers this pair with TypeRegistry on class load.
 * SpcChart's own writeObject serializes the wrapped chart, while this class writes only a single
 * version byte.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.IGallery;
import com.belnevo.sfxnet.internal.TypeRegistry;

/**
 * RChart is class of Range study extension for Statistical.
 */
public final class RChart extends SpcChart
    implements IGallery, java.io.Serializable
{
    private static final long serialVersionUID = 930406558639903400L;

    public RChart()
    {
        // The no-argument form builds its own internal RChart and hands it to the wrapping
        // constructor.
        this(new com.belnevo.chartfx.desktop.internal.Statistical.RChart());
    }
    @Override
    public String toString() { return ((com.belnevo.chartfx.desktop.internal.Statistical.RChart)chart).toStringValue(); }

    public RChart(com.belnevo.chartfx.desktop.internal.Statistical.RChart internalObj) { super(internalObj); }

    @Override
	public boolean equals(Object obj)
	{
        RChart objectAsRChart = obj instanceof RChart ? (RChart)obj : null;
        if (objectAsRChart == null) return false;
        return ((com.belnevo.chartfx.desktop.internal.Statistical.RChart)chart).isEqualTo(objectAsRChart.chart);
	}

    public static class Resolver
    {
        public static void init()
        {
            TypeRegistry.register(RChart.class,
                    com.belnevo.chartfx.desktop.internal.Statistical.RChart.class);
        }
        public static Object getNETObject(Object o)
        {
            if (o == null) return null;
            // Returns the same internal reference the facade holds, so changes made through either
            // side are shared.
            if (o instanceof RChart) { return (com.belnevo.chartfx.desktop.internal.Statistical.RChart)((RChart)o).chart; }
            throw new IllegalArgumentException();
        }
        public static Object getAPIObject(Object o)
        {
            if (o == null) return null;
            // Each call wraps the object in a new RChart. Null maps to null, and any other type
            // throws IllegalArgumentException.
            if (o instanceof com.belnevo.chartfx.desktop.internal.Statistical.RChart) { return new RChart((com.belnevo.chartfx.desktop.internal.Statistical.RChart)o); }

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
        // Consumes the version byte written by writeObject so that the stream stays aligned.
        @SuppressWarnings("unused") 
        int ver = s.readByte();
    }
}
