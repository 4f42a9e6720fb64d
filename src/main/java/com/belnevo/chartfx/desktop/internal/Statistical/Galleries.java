/*
 * Holds one instance of each statistical gallery chart and tracks which one is selected, stored as
 * an integer code from the nested Gallery enum. setStatistics passes the Statistics object to
 * every gallery and records the chart from it. addExtensions and removeExtensions register the
 * galleries with an extension collection or take them out of it. applyCurrentGallery then switches
 * the chart to the selected gallery, but it does nothing until a chart is recorded and nothing
 * while addExtensions is running. Depending on a state-store flag, serialize either exchanges only
 * the selection or persists every gallery object.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Chart;
import com.belnevo.chartfx.desktop.internal.ExtensionCollection;
import com.belnevo.chartfx.desktop.internal.ChartElement;
import com.belnevo.chartfx.desktop.internal.GalleryHolder;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.System.Type;
import com.belnevo.sfxnet.internal.ValueTypeObject;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;

public class Galleries extends com.belnevo.sfxnet.System.Object implements GalleryHolder
{
    private BoxPlot       boxPlot           = null;
    private Histogram     histogram         = null;

    private FrequencyPolygon   frequencyPolygon  = null;
    private Ogive         ogive             = null;
    private Regression    regression        = null;
    private XChart        xChart            = null;
    private RChart        rChart            = null;
    private PChart        pChart            = null;
    private NPChart       npChart           = null;

    /**
     * Holds a code from Gallery.Underlying and starts at 0 (None), which makes applyCurrentGallery
     * clear the chart's gallery.
     */
    private int           current           = 0;
    /**
     * Set only by setStatistics and assignFrom. While it is null, applyCurrentGallery does nothing
     * and serialize skips copying from the chart.
     */
    private Chart         chart             = null;
    /**
     * Above zero while addExtensions is adding galleries, and applyCurrentGallery is skipped until
     * it falls back to zero. Because it is a counter, nested increments and decrements balance
     * out.
     */
    private int           suppressDepth     = 0;

    /**
     * Creates every gallery up front, so the getters have objects to return before any restore or
     * load replaces them.
     */
    public Galleries()
    {
        boxPlot = new BoxPlot();
        regression = new Regression();
        histogram = new Histogram();
        frequencyPolygon = new FrequencyPolygon();
        ogive = new Ogive();
        xChart = new XChart();
        rChart = new RChart();
        pChart = new PChart();
        npChart = new NPChart();
    }

    /**
     * Returns the same value as getCurrent.
     */
    public int getGalleryIndex()
    {
        return current;
    }

    /**
     * Only stores the code; the chart is not switched until applyCurrentGallery runs.
     * setCurrentAndRefresh does both.
     */
    public void setCurrent(int value)
    {
        current = value;
    }

    public int getCurrent()
    {
        return current;
    }

    public void setCurrentAndRefresh(int value)
    {
        current = value;
        applyCurrentGallery();
    }

    public BoxPlot getBoxPlot()
    {
        return boxPlot;
    }

    public Histogram getHistogram()
    {
        return histogram;
    }

    public FrequencyPolygon getFrequencyPolygon()
    {
        return frequencyPolygon;
    }

    public Ogive getOgive()
    {
        return ogive;
    }

    public Regression getRegression()
    {
        return regression;
    }

    public XChart getXChart()
    {
        return xChart;
    }

    public RChart getRChart()
    {
        return rChart;
    }

    public PChart getPChart()
    {
        return pChart;
    }

    public NPChart getNPChart()
    {
        return npChart;
    }

    public void serialize(boolean loading, StateStore stateStore)
    {
        // With flag 2 only the current gallery selection is exchanged
        if ((stateStore.getFlags() & 2) != 0)
        {
            // When loading with a chart attached, first copies every field from a clone of the
            // chart's gallery object, and the loaded Current is then applied on top of it. The
            // casts in assignFrom throw if that object is not a Galleries.
            if (loading && this.chart != null)
            {
                this.assignFrom(((com.belnevo.sfxnet.System.Object) this.chart.getGalleryObject()).cloneObject());
            }

            // Wraps the code in Gallery.Underlying with None as the default and unwraps the
            // Underlying that comes back. The loading flag is not passed in, so the store decides
            // whether this call reads or writes.
            this.current = Gallery.Underlying.getValue((com.belnevo.sfxnet.System.Enum) stateStore.persistValue("Current", Gallery.Underlying.of(this.current), Gallery.Underlying.of(Gallery.Underlying.None)));
        }
        else
        {
            // Each gallery is persisted under its own key with flag 64 and a null default. The
            // histogram uses the key IntervalCharts, so renaming that key would stop state stored
            // under the old name from being found.
            this.boxPlot = (BoxPlot) stateStore.persistObject("BoxPlot", this.boxPlot, null, 64);
            this.histogram     = (Histogram)       stateStore.persistObject("IntervalCharts", this.histogram, null, 64);
            this.frequencyPolygon = (FrequencyPolygon) stateStore.persistObject("FrequencyPolygon", this.frequencyPolygon, null, 64);
            this.ogive         = (Ogive)         stateStore.persistObject("Ogive", this.ogive, null, 64);
            this.regression    = (Regression)    stateStore.persistObject("Regression", this.regression, null, 64);
            this.xChart        = (XChart)        stateStore.persistObject("XChart", this.xChart, null, 64);
            this.rChart        = (RChart)        stateStore.persistObject("RChart", this.rChart, null, 64);
            this.pChart        = (PChart)        stateStore.persistObject("PChart", this.pChart, null, 64);
            this.npChart = (NPChart) stateStore.persistObject("NPChart", this.npChart, null, 64);
        }

    }

    /**
     * suppressDepth is raised around the adds so that applyCurrentGallery, if called during them,
     * returns without touching the chart.
     */
    public void addExtensions(ExtensionCollection extensionCollection)
    {
        this.suppressDepth += 1;
        extensionCollection.Add(this.boxPlot);
        extensionCollection.Add(this.histogram);
        extensionCollection.Add(this.frequencyPolygon);
        extensionCollection.Add(this.ogive);
        extensionCollection.Add(this.regression);
        extensionCollection.Add(this.xChart);
        extensionCollection.Add(this.rChart);
        extensionCollection.Add(this.pChart);
        extensionCollection.Add(this.npChart);
        this.suppressDepth -= 1;
    }

    /**
     * Removes the galleries in the reverse order of addExtensions and leaves suppressDepth
     * unchanged.
     */
    public void removeExtensions(ExtensionCollection extensionCollection)
    {
        extensionCollection.Remove(this.npChart);
        extensionCollection.Remove(this.pChart);
        extensionCollection.Remove(this.rChart);
        extensionCollection.Remove(this.xChart);
        extensionCollection.Remove(this.regression);
        extensionCollection.Remove(this.ogive);
        extensionCollection.Remove(this.frequencyPolygon);
        extensionCollection.Remove(this.histogram);
        extensionCollection.Remove(this.boxPlot);
    }

    /**
     * Regression and the X, R, P and NP charts take the statistics through attachStatistics, while
     * the interval charts and the box plot take them through setStatistics. The chart is recorded
     * last, taken from sa.
     */
    public void setStatistics(Statistics sa)
    {
        this.regression.attachStatistics(sa);
        this.histogram.setStatistics(sa);
        this.frequencyPolygon.setStatistics(sa);
        this.ogive.setStatistics(sa);
        this.boxPlot.setStatistics(sa);
        this.xChart.attachStatistics(sa);
        this.rChart.attachStatistics(sa);
        this.pChart.attachStatistics(sa);
        this.npChart.attachStatistics(sa);
        this.chart = sa.getChart();
    }

    /**
     * Replaces each field with the collection's instance of that exact type. It then re-runs
     * setStatistics so the replacements receive sa and the chart is recorded again.
     */
    public void restoreFromCollection(ExtensionCollection extensionCollection, Statistics sa)
    {
        this.regression = (Regression) extensionCollection.getByType(Type.typeOf(Regression.class));
        this.histogram = (Histogram) extensionCollection.getByType(Type.typeOf(Histogram.class));
        this.frequencyPolygon = (FrequencyPolygon) extensionCollection.getByType(Type.typeOf(FrequencyPolygon.class));
        this.ogive = (Ogive) extensionCollection.getByType(Type.typeOf(Ogive.class));
        this.boxPlot = (BoxPlot) extensionCollection.getByType(Type.typeOf(BoxPlot.class));
        this.xChart = (XChart) extensionCollection.getByType(Type.typeOf(XChart.class));
        this.rChart = (RChart) extensionCollection.getByType(Type.typeOf(RChart.class));
        this.pChart = (PChart) extensionCollection.getByType(Type.typeOf(PChart.class));
        this.npChart = (NPChart)extensionCollection.getByType(Type.typeOf(NPChart.class));
       
        this.setStatistics(sa);
    }

    // Switches the chart to the gallery selected by current, unless extensions are being added
    public void applyCurrentGallery()
    {
        if (this.chart != null && this.suppressDepth == 0)
        {
            // Example: current 3 selects frequencyPolygon. A current of 0 (None), or any code
            // outside 1 to 9, sets the chart's gallery to null.
            switch (this.current)
            { 

                    case Gallery.Underlying.BoxPlot:
                        this.chart.setGallery(this.boxPlot);
                        break;
            
                    case Gallery.Underlying.Histogram:
                        this.chart.setGallery(this.histogram);
                        break;
            
                    case Gallery.Underlying.FrequencyPolygon:
                        this.chart.setGallery(this.frequencyPolygon);
                        break;
            
                    case Gallery.Underlying.Regression:
                        this.chart.setGallery(this.regression);
                        break;
            
                    case Gallery.Underlying.Ogive:
                        this.chart.setGallery(this.ogive);
                        break;
            
                    case Gallery.Underlying.XChart:
                        this.chart.setGallery(this.xChart);
                        break;
            
                    case Gallery.Underlying.RChart:
                        this.chart.setGallery(this.rChart);
                        break;
            
                    case Gallery.Underlying.PChart:
                        this.chart.setGallery(this.pChart);
                        break;
            
                    case Gallery.Underlying.NPChart:
                        this.chart.setGallery(this.npChart);
                        break;
            
                    default:
                        this.chart.setGallery((ChartElement) null);
                        break;
            }
        }  

    }

    public void setCurrentByType(Type type)
    {
        // Types are compared with ==, so only the exact gallery classes match. Anything else,
        // including null, sets None. The chart is not updated here; applyCurrentGallery has to be
        // called afterwards.
        if (type == Type.typeOf(BoxPlot.class))
        {
            this.current = Gallery.Underlying.BoxPlot;
        }  
        else if (type == Type.typeOf(Histogram.class))
        {
            this.current = Gallery.Underlying.Histogram;
        }   
        else if (type == Type.typeOf(FrequencyPolygon.class))
        {
            this.current = Gallery.Underlying.FrequencyPolygon;
        }   
        else if (type == Type.typeOf(Regression.class))
        {
            this.current = Gallery.Underlying.Regression;
        }  
        else if (type == Type.typeOf(Ogive.class))
        {
            this.current = Gallery.Underlying.Ogive;
        }   
        else if (type == Type.typeOf(XChart.class))
        {
            this.current = Gallery.Underlying.XChart;
        }     
        else if (type == Type.typeOf(RChart.class))
        {
            this.current = Gallery.Underlying.RChart;
        }   
        else if (type == Type.typeOf(PChart.class))
        {
            this.current = Gallery.Underlying.PChart;
        }  
        else if (type == Type.typeOf(NPChart.class))
        {
            this.current = Gallery.Underlying.NPChart;
        }  
        else
        {
            this.current = Gallery.Underlying.None;
        }
    }

    @Override
    public String getDisplayName()
    {
        return "Gallery Types";
    }

    @Override
    public com.belnevo.sfxnet.System.Object assignFrom(com.belnevo.sfxnet.System.Object value)
    {
        // Copies the references rather than the gallery objects, so both instances then share the
        // same galleries and chart, and suppressDepth is copied too. A value that is not a
        // Galleries throws ClassCastException.
        super.assignFrom((Galleries)value);
        this.boxPlot = ((Galleries)value).boxPlot;
        this.histogram = ((Galleries)value).histogram;
        this.frequencyPolygon = ((Galleries)value).frequencyPolygon;
        this.ogive = ((Galleries)value).ogive;
        this.regression = ((Galleries)value).regression;
        this.xChart = ((Galleries)value).xChart;
        this.rChart = ((Galleries)value).rChart;
        this.pChart = ((Galleries)value).pChart;
        this.npChart = ((Galleries)value).npChart;
        this.current = ((Galleries)value).current;
        this.chart = ((Galleries)value).chart;
        this.suppressDepth = ((Galleries)value).suppressDepth;

        return this;
    }
    
    public static Assembly GetAssembly()
    {
        return new ChartFX_WinForms_Statistical();
    }

    /**
     * The codes 0 to 9 must equal the int constants in Underlying. applyCurrentGallery and
     * setCurrentByType use those constants, while toGallery matches on mValue.
     */
    public enum Gallery
    {
        None(0),
        BoxPlot(1),
        Histogram(2),
        FrequencyPolygon(3),
        Ogive(4),
        Regression(5),
        XChart(6),
        RChart(7),
        PChart(8),
        NPChart(9);
        
        public final Underlying mUnderlyingValue;

        Gallery(int combinedValue)
        {
            mUnderlyingValue = new Underlying(combinedValue);
        }

        public static class Underlying extends com.belnevo.sfxnet.System.Enum
        {
            public static final int None              = 0;
            public static final int BoxPlot           = 1;
            public static final int Histogram         = 2;
            public static final int FrequencyPolygon  = 3;
            public static final int Ogive             = 4;
            public static final int Regression        = 5;
            public static final int XChart            = 6;
            public static final int RChart            = 7;
            public static final int PChart            = 8;
            public static final int NPChart            = 9;

            public int mValue;

            public Underlying()
            {
                this(0);
            }

            public Underlying(int value)
            {
                mValue = value;
            }

            public Underlying(Gallery publicValue)
            {
                assignFromUnderlying(publicValue.mUnderlyingValue);
            }

            @Override
            public com.belnevo.sfxnet.System.Object assignFrom(com.belnevo.sfxnet.System.Object value)
            {
                super.assignFrom(value);
                mValue = ((Underlying) value).mValue;

                return this;
            }

            public Underlying assignFromUnderlying(Underlying value)
            {
                return (Underlying) assignFrom(value);
            }

            public Underlying copy()
            {
                return (Underlying) memberwiseClone();
            }

            /**
             * Creates a new instance of this class from a specified integer value.
             * @param value Specifies an integer value of enumeration.
             * @return Returns a new instance of this class holding the value.
             */
            public static Underlying of(int value)
            {
                return new Underlying(value);
            }

            public static int getUnderlyingValue(Underlying value)
            {
                return value.mValue;
            }

            public static int getValue(com.belnevo.sfxnet.System.Enum value)
            {
                return getUnderlyingValue((Underlying) value);
            }

            public static int getValueFromObject(com.belnevo.sfxnet.System.Object value)
            {
                return getUnderlyingValue((Underlying) value);
            }

            /**
             * Returns the constant's own shared object, not a copy.
             */
            public static Underlying fromGallery(Gallery value)
            {
                return value.mUnderlyingValue;
            }

            public boolean isCombinable()
            {
                return false;
            }
            
            /**
             * ORs the codes of all members together. An empty set yields 0, which is None.
             */
            public static Underlying combine(EnumSet<Gallery> value)
            {   
                int result = 0;
                for (Iterator<Gallery> i = value.iterator(); i.hasNext();)
                {
                    Gallery val = i.next();
                    result |= val.mUnderlyingValue.mValue;
                }
                return new Underlying(result);
            }

            /**
             * Searches in declaration order. A code outside 0 to 9 throws
             * IllegalArgumentException.
             */
            public static Gallery toGallery(Underlying value)
            {
                for (Gallery e : Gallery.values())
                {
                    if (e.mUnderlyingValue.mValue == value.mValue) return e;
                }
                throw new IllegalArgumentException();
            }

            public static EnumSet<Gallery> toGallerySet(Underlying value)
            {
                // Get the possible enumeration values and sort them
                Gallery[] enums = Gallery.values();
                Arrays.sort(enums);
                EnumSet<Gallery> flags = EnumSet.noneOf(Gallery.class);

                // Step through the enumeration values, collecting each one whose bits are all set
                int temp = value.mValue;
                for (Gallery val : enums)
                {
                    // None has code 0 and so is collected for every input. Example: for 5, None is
                    // collected, then BoxPlot (1) leaves 4, then Ogive (4) leaves 0, and nothing
                    // after that matches.
                    if ((val.mUnderlyingValue.mValue & temp) == val.mUnderlyingValue.mValue)
                    {
                        temp -= val.mUnderlyingValue.mValue;
                        flags.add(val);
                    }
                }
                return flags;
            }

            public Enum<?> toEnum()
            {
                return toGallery(this);
            }

            public EnumSet<?> toEnumSet()
            {
                return toGallerySet(this);
            }

            protected boolean equalsValue(com.belnevo.sfxnet.System.Object val)
            {
                if (val == null)
                    return false;
                // Requires exactly the Underlying class, so an instance of a subclass never
                // compares equal.
                if (!val.getClass().equals(Underlying.class))
                    return false;
                return (mValue == ((Underlying) val).mValue);
            }

            protected int computeHashCode()
            {
                // Agrees with equalsValue, because objects that compare equal share both the class
                // and mValue.
                return Underlying.class.hashCode() + mValue;
            }

            public static Assembly GetAssembly()
            {
                return new ChartFX_WinForms_Statistical();
            }

            public com.belnevo.sfxnet.System.Enum toSfxEnum()
            {
                return this.copy();
            }

            public ValueTypeObject toHandle()
            {
                return this.copy();
            }

        }


    }

}
