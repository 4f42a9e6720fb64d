/*
 * Abstract base facade for proportion charts that wraps an internal ProportionChart through the
 * inherited chart field. Its Resolver does no conversion itself but dispatches by runtime type to
 * the NPChart or PChart resolver, so only those two concrete kinds pass through it. The static
 * initializer registers the class pair with TypeRegistry at load time. writeObject and readObject
 * add a one-byte version to the data the superclass writes.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.IGallery;
import com.belnevo.sfxnet.internal.TypeRegistry;

/**
 * ProportionChart is base class for proportion chart for Statistical. 
 * A Proportion chart shows the ratio of defectives in subgroups. 
 */
public abstract class ProportionChart extends SpcChart
    implements IGallery, java.io.Serializable
{
    private static final long serialVersionUID = -8494358602999361450L;

    @Override
    public String toString() { return ((com.belnevo.chartfx.desktop.internal.Statistical.ProportionChart)chart).toStringValue(); }

    public ProportionChart(com.belnevo.chartfx.desktop.internal.Statistical.ProportionChart internalObj) { super(internalObj); }

    @Override
	public boolean equals(Object obj)
	{
        // Null and non-ProportionChart arguments give false before the internal isEqualTo is
        // consulted.
        ProportionChart objectAsProportionChart = obj instanceof ProportionChart ? (ProportionChart)obj : null;
        if (objectAsProportionChart == null) return false;
        return ((com.belnevo.chartfx.desktop.internal.Statistical.ProportionChart)chart).isEqualTo(objectAsProportionChart.chart);
	}

    public static class Resolver
    {
        public static void init()
        {
            TypeRegistry.register(ProportionChart.class,
                    com.belnevo.chartfx.desktop.internal.Statistical.ProportionChart.class);
        }
        public static Object getNETObject(Object o)
        {
            if (o == null) return null;
            // NPChart is tested before PChart. Any other object, including some other
            // ProportionChart subtype, is rejected with IllegalArgumentException.
            if (o instanceof NPChart) { return NPChart.Resolver.getNETObject(o); }
            if (o instanceof PChart) { return PChart.Resolver.getNETObject(o); }
            throw new IllegalArgumentException();
        }
        public static Object getAPIObject(Object o)
        {
            if (o == null) return null;
            // Dispatch follows the internal type. For example, an internal PChart comes back
            // wrapped in a new PChart facade by PChart.Resolver.
            if (o instanceof com.belnevo.chartfx.desktop.internal.Statistical.NPChart) { return NPChart.Resolver.getAPIObject(o); }
            if (o instanceof com.belnevo.chartfx.desktop.internal.Statistical.PChart) { return PChart.Resolver.getAPIObject(o); }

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
        // The byte is read and discarded so that the stream position matches what writeObject
        // wrote.
        @SuppressWarnings("unused") 
        int ver = s.readByte();
    }
}
