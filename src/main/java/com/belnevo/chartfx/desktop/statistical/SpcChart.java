package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.IExtension;
import com.belnevo.chartfx.desktop.IGallery;
import com.belnevo.chartfx.desktop.cfx70desktopSerializer;
import com.belnevo.sfxnet.internal.TypeRegistry;

/**
 * SpcChart is base class for control chart extensions.
 */
public abstract class SpcChart implements IExtension, IGallery, java.io.Serializable
{
    /**
     * Obtains sigma value.
     * @return sigma value
     */
    public double getSigma()
    {
        return chart.getSigma();
    }
    /**
     * Sets sigma value.
     * @param value The sigma value
     */
    public void setSigma(double value)
    {
        chart.setSigma(value);
    }
    /**
     * Obtains average value.
     * @return average value
     */
    public double getMean()
    {
        return chart.getMean();
    }
    /**
     * Sets  average value.
     * @param value The  average value
     */
    public void setMean(double value)
    {
        chart.setMean(value);
    }

    /**
     * Obtains upper control limit.
     * @return upper control limit
     */
    public double getUcl()
    {
        return chart.getUcl();
    }
    /**
     * Obtains lower control limit.
     * @return lower control limit
     */
    public double getLcl()
    {
        return chart.getLcl();
    }
	/**
	 * Indicates whether to show or hide control limits in which the normal variation of the process falls.
     * @return True if control limits are shown
	 */
    public boolean isShowLimits()
    {
        return chart.isShowLimits();
    }
    /**
     * Sets a value indicating whether show or hide control limits in which the normal variation of the process falls.
     * @param value The true to indicate to show limits
     */
    public void setShowLimits(boolean value)
    {
        chart.setShowLimits(value);
    }

    /**
     * Obtains StudyConstant for the mean.
     * @return StudyConstant
     */
    public StudyConstant getMeanStudy()
    {
        // The internal constant is converted to the API type on every call; nothing is cached
        // here.
        return (StudyConstant)StudyConstant.Resolver.getAPIObject(chart.getMeanConstant());
    }
    /**
     * Obtains StudyConstant for the lower control limit.
     * @return StudyConstant
     */
    public StudyConstant getLclStudy()
    {
        return (StudyConstant)StudyConstant.Resolver.getAPIObject(chart.getLclConstant());
    }
    /**
     * Obtains StudyConstant for the upper control limit.
     * @return StudyConstant
     */
    public StudyConstant getUclStudy()
    {
        return (StudyConstant)StudyConstant.Resolver.getAPIObject(chart.getUclConstant());
    }

    /**
     * Set by the constructor and replaced in readObject. Subclasses cast it to their own internal
     * type in toString and equals.
     */
    protected com.belnevo.chartfx.desktop.internal.Statistical.SpcChart chart = null;
    private static final long serialVersionUID = -7423453762913920730L;

    /**
     * The internal chart is held, not copied, so changes made through either side are visible to
     * both.
     */
    public SpcChart(com.belnevo.chartfx.desktop.internal.Statistical.SpcChart internalChart) { chart = internalChart; }

    @Override
	public String toString() { return chart.toStringValue(); }

    @Override
	public boolean equals(Object obj)
	{
        SpcChart objectAsSpcChart = obj instanceof SpcChart ? (SpcChart)obj : null;
        if (objectAsSpcChart == null) return false;
        // Compares internal charts, so wrappers of different subclasses compare only as their
        // internal objects decide.
        return chart.isEqualTo(objectAsSpcChart.chart);
	}

    public static class Resolver
    {
        public static void init()
        {
            TypeRegistry.register(SpcChart.class,
                    com.belnevo.chartfx.desktop.internal.Statistical.SpcChart.class);
        }
        public static Object getNETObject(Object o)
        {
            if (o == null) return null;
            // Concrete types are tested before ProportionChart. An unlisted subclass, including
            // any other ProportionChart subclass, ends in IllegalArgumentException.
            if (o instanceof NPChart) { return NPChart.Resolver.getNETObject(o); }
            if (o instanceof PChart) { return PChart.Resolver.getNETObject(o); }
            if (o instanceof ProportionChart) { return ProportionChart.Resolver.getNETObject(o); }
            if (o instanceof RChart) { return RChart.Resolver.getNETObject(o); }
            if (o instanceof XChart) { return XChart.Resolver.getNETObject(o); }
            throw new IllegalArgumentException();
        }
        public static Object getAPIObject(Object o)
        {
            if (o == null) return null;
            // Same dispatch on the internal side: each branch builds the matching API wrapper, and
            // unknown internal types throw.
            if (o instanceof com.belnevo.chartfx.desktop.internal.Statistical.NPChart) { return NPChart.Resolver.getAPIObject(o); }
            if (o instanceof com.belnevo.chartfx.desktop.internal.Statistical.PChart) { return PChart.Resolver.getAPIObject(o); }
            if (o instanceof com.belnevo.chartfx.desktop.internal.Statistical.ProportionChart) { return ProportionChart.Resolver.getAPIObject(o); }
            if (o instanceof com.belnevo.chartfx.desktop.internal.Statistical.RChart) { return RChart.Resolver.getAPIObject(o); }
            if (o instanceof com.belnevo.chartfx.desktop.internal.Statistical.XChart) { return XChart.Resolver.getAPIObject(o); }

            throw new IllegalArgumentException();
        }
    }

    static { Resolver.init(); }


    /**
     * Serialization calls this before any subclass writeObject. A PChart stream holds: 0, the
     * internal chart, 0 for ProportionChart, 0 for PChart.
     */
    private void writeObject(java.io.ObjectOutputStream s) throws java.io.IOException
    {
        // Version byte
        s.write(0);
        new cfx70desktopSerializer().writeInternalObject(s, chart,false);
    }
    private void readObject(java.io.ObjectInputStream s) throws java.io.IOException, ClassNotFoundException
    {
        @SuppressWarnings("unused") 
        int ver = s.readByte();
        // The restored object's type is whatever was written, which keeps the subclass casts in
        // toString and equals valid.
        chart = (com.belnevo.chartfx.desktop.internal.Statistical.SpcChart)new cfx70desktopSerializer().readInternalObject(s,false);
    }
}
