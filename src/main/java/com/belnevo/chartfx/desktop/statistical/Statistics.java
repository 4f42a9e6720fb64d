package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.Chart;
import com.belnevo.chartfx.desktop.IExtension;
import com.belnevo.chartfx.desktop.cfx70desktopSerializer;
import com.belnevo.chartfx.desktop.statistical.internal.MethodBinding;
import com.belnevo.chartfx.desktop.statistical.internal.StudyEventArgs;
import com.belnevo.sfxnet.System.EventArgs;
import com.belnevo.sfxnet.System.Globalization.CultureInfo;
import com.belnevo.sfxnet.internal.StateBag;
import com.belnevo.sfxnet.internal.TypeRegistry;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Locale;

/**
 * Statistics provides access to studies, calculators and the events raised when they change.
 */
public class Statistics implements IExtension, java.io.Serializable
{
    /**
     * Initializes a new instance of the Statistics class.
     */
    public Statistics()
    {
        this(new com.belnevo.chartfx.desktop.internal.Statistical.Statistics());
    }
    /**
     * Gets the Chart to which this Statistics applies.
     * @return A Chart control
     */
    public Chart getChart()
    {
        return (Chart)Chart.Resolver.getAPIObject(statistics.getChart());
    }

    /**
     * Sets the Chart to which this Statistics applies.
     * @param value A Chart control
     */
    public void setChart(Chart value)
    {
        // The API Chart is unwrapped to its internal object before being stored.
        statistics.setChart((com.belnevo.chartfx.desktop.internal.Chart)Chart.Resolver.getNETObject(value));
    }
    /**
     * Obtains Galleries instance.
     * @return the Galleries
     */
    public Galleries getGallery()
    {
        return (Galleries)Galleries.Resolver.getAPIObject(statistics.getGalleries());
    }
    /**
     * Obtains the legend box.
     * @return The legend box.
     */
    public LegendBox getLegendBox()
    {
        return (LegendBox)LegendBox.Resolver.getAPIObject(statistics.getLegend());
    }

    /**
     * Indicates whether sample data is used.
     * @return True if sample data is used.
     */
    public boolean isSampleData()
    {
        return statistics.getSampleData();
    }
    /**
     * Sets a value indicating whether sample data is used.
     * @param value The true to indicate using sample data.
     */
    public void setSampleData(boolean value)
    {
        statistics.setSampleData(value);
    }
	/**
     * Obtains encapsulated collection of studies.
     * @return The collection.
     */
    public StudiesCollection getStudies()
    {
        return (StudiesCollection)StudiesCollection.Resolver.getAPIObject(statistics.getStudies());
    }
    /**
     * Obtains confidence probability.
     * @return A Int32 value
     */
    public int getConfidence()
    {
        return statistics.getConfidence();
    }
    /**
     * Sets confidence probability.
     * @param value A Int32 value
     */
    public void setConfidence(int value)
    {
        statistics.setConfidence(value);
    }
	/**
	 * Obtains the index of selected series.
     * @return Index number of the selected series.
	 */
    public int getSelectedSeries()
    {
        return statistics.getSelectedSeries();
    }
    /**
     * Sets the index of selected series.
     * @param value the index number
     */
    public void setSelectedSeries(int value)
    {
        statistics.setSelectedSeries(value);
    }

    /**
     * Obtains the culture.
     * @return A Locale object
     */
    public Locale getCulture()
    {
        // The getter reads the effective culture while the setter writes setCulture, so the two go
        // through different internal members.
        return CultureInfo.toLocale(statistics.getEffectiveCulture());
    }

    /**
     * Sets the culture.
     * @param value The Locale object
     */
    public void setCulture(Locale value)
    {
        statistics.setCulture(CultureInfo.fromLocale(value));
    }

    /**
     * Obtains encapsulated collection of calculators.
     * @return The collection.
     */
    public CalculatorMulti getCalculators()
    {
        // Wraps getActiveCalculator; getCalculatorsRaw wraps getCalculator, a different internal
        // member.
        return (CalculatorMulti)CalculatorMulti.Resolver.getAPIObject(statistics.getActiveCalculator());
    }
    /**
     * Obtains encapsulated collection of raw calculators.
     * @return The collection of CalculatorMulti object
     */
    public CalculatorMulti getCalculatorsRaw()
    {
        return (CalculatorMulti)CalculatorMulti.Resolver.getAPIObject(statistics.getCalculator());
    }
	/**
	 * Indicates whether the statistics are frozen.
     * @return True if frozen
	 */
    public boolean isFreeze()
    {
        return statistics.isFreezed();
    }
	/**
	 * Sets a value indicating whether the statistics are frozen.
	 * @param value The true to freeze
	 */
    public void setFreeze(boolean value)
    {
        statistics.setFreeze(value);
    }
    /**
     * Obtains array of index numbers that identifies series to ignore.
     * @return Array of series indexes.
     */
    public int[] getIgnoredSeries()
    {
        return statistics.getIgnoredSeries();
    }
    /**
     * Sets array of index numbers that identifies series to ignore.
     * @param value array of series indexes
     */
    public void setIgnoredSeries(int[] value)
    {
        statistics.setIgnoredSeries(value);
    }
	/**
	 * Returns True if each calculated series is automatically the active chart series.
	 */
    public boolean isAutoSelectSeries()
    {
        return statistics.isAutoSelectSeries();
    }
	/**
	 * Sets a value indicating whether each calculated series is automatically the active chart series.
	 * @param value The  true to automatically select calculated series
	 */
    public void setAutoSelectSeries(boolean value)
    {
        statistics.setAutoSelectSeries(value);
    }
    /**
     * Saves state information and object relationships of the extension object.
     * @param state Custom state information
     */
    public void saveState(StateBag state)
    {
        // The bag is passed through StateBag.unwrap first, as in loadState.
        statistics.saveState((StateBag)(Object)StateBag.unwrap(state));
    }
    /**
     * Loads state information and object relationships of the extension object.
     * @param state Custom state information
     */
    public void loadState(StateBag state)
    {
        statistics.loadState((StateBag)(Object)StateBag.unwrap(state));
    }

    /**
     * Obtains command's ID.
     * @param id The value of command ID
     * @return command's ID
     */
    public int getCommandID(StatisticsCommandId id)
    {
        // A null id is rejected before conversion to the internal command value.
        if (id == null) throw new IllegalArgumentException();
        return statistics.toCommandId(StatisticsCommandId.getUnderlyingValue(id));
    }

    public interface DataChangedListener extends EventListener
    {
        void dataChangedEventHandler(EventObject e);
    }
    /**
     * Listeners notified each time the calculation results changed.
     */
   private ArrayList<DataChangedListener> dataChangedListeners = null;

    protected ArrayList<DataChangedListener> getDataChangedListenerList()
    {
         // Created on first use and dropped again when the last listener is removed.
         if (dataChangedListeners == null) { dataChangedListeners= new ArrayList<DataChangedListener>(); }
         return dataChangedListeners;
    }
    public DataChangedListener[] getDataChangedListeners()
    {
        // Returns a copy, so dispatch loops over a snapshot, and listeners may add or remove
        // listeners during a callback.
        return getDataChangedListenerList().toArray(new DataChangedListener[0]);
    }

    // Called by name through the internal event handler
    public void dataChangedRely(com.belnevo.sfxnet.System.Object o, EventArgs e)
    {
    	for (DataChangedListener listener : getDataChangedListeners())
    	{
            // The event is converted separately for each listener, after mapping the sender to its
            // API object.
            listener.dataChangedEventHandler(EventArgs.toEventObject(com.belnevo.sfxnet.System.Object.getAPIObject(o),e));
    	}      	
    }
    public void addDataChangedListener(DataChangedListener listener)
	{
        // Duplicates are kept: a listener added twice is called twice and needs two removals.
        getDataChangedListenerList().add(listener);
        // One relay serves all listeners; it is registered with the internal object only when none
        // exists yet.
        if (dataChangedRelay == null) {
            // The string must name dataChangedRely exactly; renaming that method stops event
            // delivery.
            dataChangedRelay = new com.belnevo.chartfx.desktop.internal.Statistical.Statistics.EventHandler(this, "dataChangedRely");
            statistics.addEventHandler(dataChangedRelay);
        }    		
	}
    public void removeDataChangedListener(DataChangedListener listener)
	{
        getDataChangedListenerList().remove(listener);
        // After the last removal the relay is unregistered and both fields are cleared, so the
        // next add registers a fresh relay.
        if (getDataChangedListeners().length == 0) {
            statistics.removeEventHandler(dataChangedRelay);
            dataChangedRelay = null;
            dataChangedListeners = null;
        }    		
	}
    private com.belnevo.chartfx.desktop.internal.Statistical.Statistics.EventHandler dataChangedRelay = null;

    /**
     * Listeners notified when a study changes.
     */
   private ArrayList<StudyChangedListener> studyChangedListeners = null;

    protected ArrayList<StudyChangedListener> getStudyChangedListenerList()
    {
         if (studyChangedListeners == null) { studyChangedListeners= new ArrayList<StudyChangedListener>(); }
         return studyChangedListeners;
    }
    public StudyChangedListener[] getStudyChangedListeners()
    {
        return getStudyChangedListenerList().toArray(new StudyChangedListener[0]);
    }

    // Called by name through the internal method binding
    public void studyChangedRely(com.belnevo.sfxnet.System.Object o, StudyEventArgs e)
    {
    	for (StudyChangedListener listener : getStudyChangedListeners())
    	{
            // Each listener gets a StudyChangedEvent built from the converted sender and the study
            // arguments.
            listener.studyChangedEventHandler((StudyChangedEvent)StudyChangedEvent.Resolver.getAPIObject(com.belnevo.sfxnet.System.Object.getAPIObject(o),e));
    	}     	
    }
    public void addStudyChangedListener(StudyChangedListener listener)
	{
        // Same lifecycle as the data-changed listeners: duplicates are kept, and one MethodBinding
        // is shared by all.
        getStudyChangedListenerList().add(listener);
        if (studyChangedRelay == null) {
            // Must match studyChangedRely exactly, since the binding refers to the method by name.
            studyChangedRelay = new MethodBinding(this, "studyChangedRely");
            statistics.addBinding(studyChangedRelay);
        }    		
	}
    public void removeStudyChangedListener(StudyChangedListener listener)
	{
        getStudyChangedListenerList().remove(listener);
        // Removing the last listener unbinds the relay and clears the list; adding again rebinds.
        if (getStudyChangedListeners().length == 0) {
            statistics.removeBinding(studyChangedRelay);
            studyChangedRelay = null;
            studyChangedListeners = null;
        }    		
	}
    private MethodBinding studyChangedRelay = null;



    /**
     * Listener lists and relays live in this wrapper, not in the internal object.
     */
    protected com.belnevo.chartfx.desktop.internal.Statistical.Statistics statistics = null;
    private static final long serialVersionUID = 2019393814987236330L;

    public Statistics(com.belnevo.chartfx.desktop.internal.Statistical.Statistics internalStatistics) { statistics = internalStatistics; }
    @Override
	public String toString() { return statistics.toStringValue(); }

    @Override
	public boolean equals(Object obj)
	{
        Statistics objectAsStatistics = obj instanceof Statistics ? (Statistics)obj : null;
        if (objectAsStatistics == null) return false;
        return statistics.isEqualTo(objectAsStatistics.statistics);
	}

    public static class Resolver
    {
        public static void init()
        {
            TypeRegistry.register(Statistics.class,
                    com.belnevo.chartfx.desktop.internal.Statistical.Statistics.class);
        }
        public static Object getNETObject(Object o)
        {
            if (o == null) return null;
            if (o instanceof Statistics) { return ((Statistics)o).statistics; }
            throw new IllegalArgumentException();
        }
        public static Object getAPIObject(Object o)
        {
            if (o == null) return null;
            // Builds a new wrapper per call. Listeners added through one wrapper are not listed by
            // another, and each wrapper registers its own relay.
            if (o instanceof com.belnevo.chartfx.desktop.internal.Statistical.Statistics) { return new Statistics((com.belnevo.chartfx.desktop.internal.Statistical.Statistics)o); }

            throw new IllegalArgumentException();
        }
    }
    
    static { Resolver.init(); }


    private void writeObject(java.io.ObjectOutputStream s) throws java.io.IOException
    {
        // Version byte
        s.write(0);
        // Only the version byte and the internal object are written; listeners and relays are not,
        // so a deserialized Statistics starts with none.
        new cfx70desktopSerializer().writeInternalObject(s, statistics,false);
    }
    private void readObject(java.io.ObjectInputStream s) throws java.io.IOException, ClassNotFoundException
    {
        @SuppressWarnings("unused") 
        int ver = s.readByte();
        statistics = (com.belnevo.chartfx.desktop.internal.Statistical.Statistics)new cfx70desktopSerializer().readInternalObject(s,false);
    }
}
