/*
 * Hosts statistical studies on a chart as a chart extension. Attach checks the host, takes it as
 * the chart, adds the legend-box toolbar item, loads the shared calculator from the chart's data,
 * and then either restores galleries and commands saved by serialize or binds the galleries. It
 * also hooks the chart's command and highlight events, which Detach unhooks. Data changes,
 * freezing and ignored series all go through refresh, which reloads the calculator, re-points the
 * studies and repaints. Paint calls go to each visible study, and mouse calls go to an optional
 * delegate.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Axis;
import com.belnevo.chartfx.desktop.internal.Chart;
import com.belnevo.chartfx.desktop.internal.ChartData;
import com.belnevo.chartfx.desktop.internal.ChartElement;
import com.belnevo.chartfx.desktop.internal.ChartGraphics;
import com.belnevo.chartfx.desktop.internal.Command;
import com.belnevo.chartfx.desktop.internal.CommandCollection;
import com.belnevo.chartfx.desktop.internal.CommandEventArgs;
import com.belnevo.chartfx.desktop.internal.CommandEventHandler;
import com.belnevo.chartfx.desktop.internal.DataHost;
import com.belnevo.chartfx.desktop.internal.DirtyTrackedList;
import com.belnevo.chartfx.desktop.internal.ExtensionHost;
import com.belnevo.chartfx.desktop.internal.ExtensionInfo;
import com.belnevo.chartfx.desktop.internal.GalleryHolder;
import com.belnevo.chartfx.desktop.internal.HighlightEventArgs;
import com.belnevo.chartfx.desktop.internal.HighlightEventHandler;
import com.belnevo.chartfx.desktop.internal.HighlightSource;
import com.belnevo.chartfx.desktop.internal.HitInfo;
import com.belnevo.chartfx.desktop.internal.Internal.ICommandCollection;
import com.belnevo.chartfx.desktop.internal.Internal.IDataX;
import com.belnevo.chartfx.desktop.internal.Internal.IExtensionX;
import com.belnevo.chartfx.desktop.internal.Internal.ILinkedExtension;
import com.belnevo.chartfx.desktop.internal.Internal.IMouseX;
import com.belnevo.chartfx.desktop.internal.Internal.IPaintX;
import com.belnevo.chartfx.desktop.internal.Invalidator;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.internal.ToolBarItem;
import com.belnevo.chartfx.desktop.internal.UIObject;
import com.belnevo.chartfx.desktop.internal.UIObjectProvider;
import com.belnevo.chartfx.desktop.statistical.internal.MethodBinding;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalItem;
import com.belnevo.chartfx.desktop.statistical.internal.StudyEventArgs;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Drawing.Bitmap;
import com.belnevo.sfxnet.System.EventArgs;
import com.belnevo.sfxnet.System.Globalization.CultureInfo;
import com.belnevo.sfxnet.System.Int32;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.System.Type;
import com.belnevo.sfxnet.internal.CopyableObject;
import com.belnevo.sfxnet.internal.DataStream;
import com.belnevo.sfxnet.internal.DelegateBase;
import com.belnevo.sfxnet.internal.Disposable;
import com.belnevo.sfxnet.internal.Enumerable;
import com.belnevo.sfxnet.internal.Enumerator;
import com.belnevo.sfxnet.internal.ExtensionLoadException;
import com.belnevo.sfxnet.internal.InvocationException;
import com.belnevo.sfxnet.internal.MathUtil;
import com.belnevo.sfxnet.internal.MouseEventArgs;
import com.belnevo.sfxnet.internal.PaintArea;
import com.belnevo.sfxnet.internal.ResourceManager;
import com.belnevo.sfxnet.internal.ResourceSet;

public class Statistics extends CopyableObject implements IDataX, IExtensionX, ILinkedExtension, IMouseX, IPaintX, UIObjectProvider, GalleryHolder, Disposable 
{
	private ExtensionHost element = null;
	private Chart chart = null;
	private StudiesCollection studies = null;
	private Invalidator invalidator = null;
	private LegendBox legend = null;
	/**
	 * Percentage the studies' calculators are bound with; 95 is both the constructor value and the
	 * serialize default.
	 */
	private int confidence = 0;
	private IMouseX mouseHandler = null;
	private CultureInfo culture = null;
	private ResourceSet stringTable = null;
	private Axis axis = null;
	/**
	 * Index among displayed series (after toDisplayIndex drops ignored ones); -1 means no series
	 * is selected.
	 */
	private int selectedSeries = 0;
	/**
	 * Base of the id block allocated from the command collection; the legend-box command is
	 * commandId + LegendBox. It is 0 while nothing is allocated.
	 */
	private int commandId = 0;
	private CommandCollection commands = null;
	private boolean sampleData = false;
	private Galleries galleries = null;
	/**
	 * Calculator loaded from the chart's displayed data; every refresh reloads this object.
	 */
	private CalculatorMulti calculator = null;
	/**
	 * Normally the same object as calculator; resetUsl swaps in a fresh one over the base data,
	 * and refresh, resetCalculator and a serialize read point it back.
	 */
	private CalculatorMulti activeCalculator = null;
	/**
	 * Passed to every calculator load, and decides whether serialize stores the whole calculator
	 * or only the ignored series.
	 */
	private boolean freezed = false;
	/**
	 * Set by a serialize read whose store flags have bit 2; the next Attach then restores
	 * galleries from the chart's extensions and re-adds commands instead of binding the galleries
	 * afresh.
	 */
	private boolean pendingRestore = false;
	private boolean autoSelectSeries = false;
	private CommandEventHandler chartCommandHandler = null;
	/**
	 * Value of the "_Build" entry; serialize passes that entry's value to setPosition before the
	 * other settings.
	 */
	private static final int BUILD_LEVEL = 2;
	
	/**
	 * Defaults here match the serialize defaults (sample data on, 95, -1, auto-select on). Both
	 * handlers bind by method name, so renaming OnHighlight or OnChartInternalCommand breaks them.
	 */
	public Statistics() 
	{
		this.galleries = new Galleries();
		this.sampleData = true;
		this.confidence = 95;
		this.selectedSeries = -1;
		this.mouseHandler = null;
		
		this.calculator = new CalculatorMulti();
		this.activeCalculator = this.calculator;
		this.highlightHandler = new HighlightEventHandler(this, "OnHighlight");
		this.chartCommandHandler = new CommandEventHandler(this, "OnChartInternalCommand");
		this.pendingRestore = false;
		this.autoSelectSeries = true;
	}	

	@Override
	public ExtensionInfo getExtensionInfo() {
		ExtensionInfo extensionInfo = new ExtensionInfo();
		extensionInfo.setName("Statistical");
		extensionInfo.setDescription("Configure Statistics");
		extensionInfo.setType((short)7);
		extensionInfo.setIdentifier("ChartFX.Statistical");
		return extensionInfo;
	}
	
	public Axis getAxis() {
		return this.axis;
	}
	
	/**
	 * Rebinds only studies that already exist; with no studies the axis is just stored for later.
	 */
	public void setAxis(Axis value) {
		this.axis = value;
		if(this.studies != null) {
			this.studies.bindCalculators();
		}
	}
	
	public Invalidator getInvalidator() {
		return this.invalidator;
	}
	
	public ExtensionHost getElement() {
		return this.element;
	}
	
	public IMouseX getMouseHandler() {
		return this.mouseHandler;
	}
	
	public void setMouseHandler(IMouseX value) {
		this.mouseHandler = value;
	}
	
	private CultureInfo resolveCulture() {
		return (this.culture != null) ? this.culture : CultureInfo.getCurrentUICulture();		
	}
	
	public Chart getChart() {
		return this.chart;
	}
	
	/**
	 * this.chart is not assigned here; it changes only in Attach, Detach and dispose. The old
	 * chart is put back on gallery 2 when its gallery object comes from this assembly, before the
	 * galleries are unregistered from it.
	 */
	public void setChart(Chart value) {
		if(this.chart != value) {
			if(this.chart != null) {
				if(this.usesOwnGallery()) {
					this.chart.setGallery(2);
				}
				this.galleries.removeExtensions(this.chart.getExtensions());
				this.chart.getExtensions().remove(this);
			}
			
			if(value != null) {
				value.getExtensions().Add(this);
				this.galleries.addExtensions(value.getExtensions());
				this.galleries.applyCurrentGallery();
			}					
		}			
	}
	
	public Galleries getGalleries() {
		return this.galleries;
	}
	
	public LegendBox getLegend() {
		// Created lazily. When no element is attached yet, Attach adds the legend to the element
		// later.
		if(this.legend == null) {
			this.legend = new LegendBox(this);
			if(this.element != null) {
				this.element.addObject(this.legend, false);
			}
		}
		return this.legend;
	}
	
	public boolean getSampleData() {
		return this.sampleData;
	}
	
	/**
	 * The flag is also passed to every calculator load, so a refresh is still needed for the
	 * values to change.
	 */
	public void setSampleData(boolean value) {
		this.sampleData = value;
		if(this.calculator != null) {			
			this.calculator.setSampleData(this.sampleData);
		}
	}
	
	public StudiesCollection getStudies() {
		if(this.studies == null)
			this.studies = new StudiesCollection(this);
		return this.studies;
	}
	
	public int getConfidence() {
		return this.confidence;
	}
	
	public void setConfidence(int value) {
		this.confidence = value;
		if(this.studies != null) {
			this.studies.bindCalculators();
		}
	}
	
	public int getSelectedSeries() {
		return this.selectedSeries;
	}
	
	/**
	 * No range check; any value is stored, and the legend re-lays out to show the new selection.
	 */
	public void setSelectedSeries(int value) {
		this.selectedSeries = value;
		if(this.legend != null) {
			this.legend.invalidateLayout(true);
		}
	}
	
	/**
	 * Tries the explicit culture, then the chart's culture, then the current culture. Strings use
	 * resolveCulture instead, which skips the chart and falls back to the UI culture.
	 */
	public CultureInfo getEffectiveCulture() {
		return (this.culture != null) ? this.culture : (this.chart != null ? this.chart.getCulture() : CultureInfo.getCurrentCulture());		
	}
	
	/**
	 * Clearing stringTable makes the next getString load the table for the new culture. The
	 * command text and galleries are refreshed only while commands are registered, which is only
	 * while a chart is attached.
	 */
	public void setCulture(CultureInfo value) {
		this.culture = value;
		this.stringTable = null;
		if(this.commands != null) {
			this.commands.getItemCommand(this.commandId + StatisticsCommandId.Underlying.LegendBox).setText(this.getString("legendbox"));
			ChartElement gallery = this.chart.getGalleryObject();
			// When the current gallery is one of this assembly's, the chart is moved to gallery 2
			// while the galleries are re-registered, and the same gallery object is put back
			// afterwards.
			if(((com.belnevo.sfxnet.System.Object)gallery).getType().getAssembly() == this.getType().getAssembly()) {
				this.chart.setGallery(2);
			}
			else {
				gallery = null;
			}
			
			this.galleries.removeExtensions(this.chart.getExtensions());
			this.galleries.addExtensions(this.chart.getExtensions());
			
			if(gallery != null) {
				this.chart.setGalleryObject(gallery);
			}
		}			
	}
	
	public CalculatorMulti getActiveCalculator() {
		return this.activeCalculator;
	}
	
	public CalculatorMulti getCalculator() {
		return this.calculator;
	}
	
	public boolean isFreezed() {
		return this.freezed;
	}
	
	/**
	 * refresh reloads the calculator with the new freeze flag.
	 */
	public void setFreeze(boolean value) {
		this.freezed = value;
		this.refresh();
	}
	
	public int[] getIgnoredSeries() {
		return this.calculator.getIgnoredSeries();
	}
	
	/**
	 * Ignored series also change toDisplayIndex results, so selected indices computed before this
	 * call may no longer match.
	 */
	public void setIgnoredSeries(int[] value) {
		this.calculator.setIgnoredSeries(value);
		this.refresh();
	}
	
	public boolean isAutoSelectSeries() {
		return this.autoSelectSeries;
	}
	
	public void setAutoSelectSeries(boolean value) {
		this.autoSelectSeries = value;
	}

	/**
	 * Disposes the legend and drops the host references; studies, commands and handlers are left
	 * as they are.
	 */
	public void dispose() 
	{
		if(this.legend != null) 
		{
			this.legend.dispose();
			this.legend = null;
		}
		
		this.chart = null;
		this.element = null;
	}
	
	public void setInvalidator(Invalidator value) {
		this.invalidator = value;
	}
	
	/**
	 * A null host is a detach and returns false. validateElement throws before any field is set
	 * when the host rejects the extension.
	 */
	public boolean Attach(ExtensionHost element) {
		if(element == null) {
			this.Detach();
			return false;
		}
		
		this.validateElement(element);
		this.element = element;
		this.chart = null;
		// A host that is not a Chart keeps chart null, so only the element is stored and
		// repainted.
		if(element instanceof Chart) {
			this.chart = (Chart)element;
		}

		if(this.chart != null) {
			// chart must be set first, because addToolBarItem reads its toolbar. It does nothing
			// until InitializeCommands has supplied a command collection.
			this.addToolBarItem();
			
			if(this.legend != null) {
				element.addObject(this.legend, false);
			}
			
			if(this.legend != null) {
				this.legend.setStatistics(this);
			}
			// Loads the calculator before the galleries and studies bind to it.
			this.refresh();
			
			if(this.pendingRestore) {
				this.galleries.restoreFromCollection(this.chart.getExtensions(), this);
				this.addCommands(this.chart.getCommandCollection());
				this.pendingRestore = false;
			}
			else {
				this.galleries.setStatistics(this);
			}
			this.chart.addInternalCommandHandler(this.chartCommandHandler);
			((HighlightSource)this.chart.getHighlight()).addHighlightHandler(this.highlightHandler);									
		}

		if(this.invalidator != null) {
			this.invalidator.invalidate(4096);
		}
		return true;
	}
	
	/**
	 * The toolbar item and menu entry are removed while commands and commandId are still set,
	 * because removeToolBarItem needs both; they are cleared afterwards.
	 */
	private void Detach() {
		if(this.chart != null) {
			this.removeToolBarItem();
			
			if(this.studies != null) {
				this.studies.Detach();
			}

			if(this.legend != null) {
				this.element.removeObject(this.legend);
				this.invalidate();
			}
			this.chart.removeInternalCommandHandler(this.chartCommandHandler);
			((HighlightSource)this.chart.getHighlight()).removeHighlightHandler(this.highlightHandler);
		}
		
		this.element = null;
		this.commandId = 0;
		this.commands = null;
		this.chart = null;
	}
	
	private void validateElement(ExtensionHost element) {
		// Bit 1 of the check result rejects the host; the message the check leaves in settings
		// becomes the exception's reason.
		ExtensionHost.CompatibilityCheck settings = new ExtensionHost.CompatibilityCheck("Statistical", null);
		int result = element.check(settings);
		String reason = settings.message;
		if((result & 1) != 0) {
			this.element = null;
			this.chart = null;
			throw new ExtensionLoadException(this.getType(), this, reason);
		}
	}	

	@Override
	public boolean InitializeCommands(CommandCollection commands) {
		this.addCommands(commands);
		return false;
	}

	/**
	 * The first character of the first selector picks the object: 'L' gives the legend, and 'S'
	 * looks up a study whose id is the second selector, e.g. {"S","3"} gives study 3 when it is a
	 * UIObject. Anything else gives null.
	 */
	@Override
	public UIObject GetUIObjectFromString(String[] selectors) 
	{
		switch (com.belnevo.sfxnet.System.String.getChar(selectors[0], 0)) {
		case 'L':
			return this.getLegend();
		
		case 'S':
			{
				int id = Int32.parse(selectors[1]);
				Study study = this.studies.findById(id);
				return study instanceof UIObject ? (UIObject)study : null;
			}
				
		default:
			break;
		}

		return null;
	}
	
	/**
	 * Runs only with a chart attached and a collection other than the one already held, so calling
	 * it again with the same collection allocates no second id block. It always returns false.
	 */
	private boolean addCommands(CommandCollection commands) {
		if (this.chart != null && this.commands != commands) {
			ICommandCollection commandCollection = commands;
			this.commands = commands;			
						
			this.commandId = commandCollection.allocateIds(1);		    
		    Command cmd = new Command(this.commandId + StatisticsCommandId.Underlying.LegendBox);
		    commands.Add(cmd);
		    cmd.setText(this.getString("legendbox"));	    
			// Adds bit 1 to the command's existing style bits.
			cmd.setStyle(cmd.getStyle() | 1);

			// The bitmap is disposed straight after addImage, so only the returned image index is
			// kept.
			Bitmap image = new Bitmap(Type.forClass(Statistics.class), "res.Commands.png");
			cmd.setImageIndex(commands.addImage(image));
			image.dispose();

		    //Add the command to the menu subtree and to the toolbar
			commands.getItemCommand(29474).getSubCommands().Add(commandId + StatisticsCommandId.Underlying.LegendBox);
			this.addToolBarItem();
			
			this.updateCommandState();
			this.galleries.applyCurrentGallery();
			return false;
		}
		return false;
	}

	/**
	 * Appends at the end of the toolbar and then restores the list's dirty flag as it was, so this
	 * insertion does not leave the list marked as changed.
	 */
	private void addToolBarItem() {
		if (this.commands == null)
			return;
		
		boolean dirty = ((DirtyTrackedList)this.chart.getToolBarItems()).isDirty();

		int count = this.chart.getToolBarItems().getLength();
		this.chart.getToolBarItems().insert(count, new ToolBarItem(this.commandId + StatisticsCommandId.Underlying.LegendBox));
		((DirtyTrackedList)this.chart.getToolBarItems()).setDirty(dirty);
	}
	
	private void removeToolBarItem()
	{
		if (this.commands == null)
			return;
		
		// The collection is locked for the whole removal and unlocked after the id block is freed.
		ICommandCollection commands = this.commands;
		commands.setLocked(true);

		//Remove the command from its parent menu
		Command mainMenu = this.commands.getItemCommand(29474);
		int index = mainMenu.getSubCommands().indexOf(this.commandId + StatisticsCommandId.Underlying.LegendBox);
		if (index >= 0) {
			mainMenu.getSubCommands().removeAt(index);
		}
		
		// As in addToolBarItem, the dirty flag is saved and restored around the removal.
		boolean dirty = ((DirtyTrackedList)this.chart.getToolBarItems()).isDirty();
		int position = -1;
		int count = this.chart.getToolBarItems().getLength();
		for(int i = 0; i < count; i++) {
			if(this.chart.getToolBarItems().getItemToolBarItem(i).getCommandId() == this.commandId) {
				position = i;
				break;
			}
		}
		if(position >= 0) {
			this.chart.getToolBarItems().removeAt(position);			
		}
		((DirtyTrackedList)this.chart.getToolBarItems()).setDirty(dirty);
		

		commands.freeIds(this.commandId);

		commands.setLocked(false);
		
		// After the ids are freed, 0 marks that no block is held.
		this.commandId = 0;
	}
	
	/**
	 * The command is enabled only when at least one study exists. getLegend creates the legend if
	 * needed, so the null test always passes and the checked state mirrors the legend's
	 * visibility.
	 */
	public void updateCommandState() {
		if(this.commands != null) {
			Command commandStatistics = this.commands.getItemCommand(this.commandId + StatisticsCommandId.Underlying.LegendBox);
			commandStatistics.setEnabled(!(this.studies == null || this.studies.getCount() == 0));
			if (this.getLegend() != null) {
				commandStatistics.setChecked(this.getLegend().isVisible());
			}
		}
	}
	
	/**
	 * Subtracting the base id turns a chart-wide id into this extension's offset, e.g. base 500
	 * and event id 500 + LegendBox toggles the legend. Every other id is ignored.
	 */
	public void OnChartInternalCommand(com.belnevo.sfxnet.System.Object sender, CommandEventArgs e) {
		switch (e.getCommandId() - this.commandId) {
		case StatisticsCommandId.Underlying.LegendBox:
			this.getLegend().setVisible(!this.getLegend().isVisible());
			break;
		}
	}	
	
	/**
	 * Without a delegate the event is reported as not handled.
	 */
	@Override
	public boolean MouseDown(MouseEventArgs e) {
		if (this.mouseHandler != null)
			return this.mouseHandler.MouseDown(e);
		return false;
	}

	@Override
	public boolean MouseUp(MouseEventArgs e) {
		if (this.mouseHandler != null)
			return this.mouseHandler.MouseUp(e);
		return false;
	}

	@Override
	public boolean MouseMove(MouseEventArgs e) {
		if (this.mouseHandler != null)
			return this.mouseHandler.MouseMove(e);
		return false;
	}

	@Override
	public boolean PaintBackground(ChartGraphics graphics, PaintArea area, boolean reserved, int passNumber, int totalPasses) {
		return false;
	}
	
	/**
	 * Visible studies paint in enumeration order and get only the area's bounds. The call comes
	 * before "|| handled" so that an earlier study returning true does not stop later studies from
	 * painting.
	 */
	@Override
	public boolean PaintBefore(ChartGraphics graphics, PaintArea area, boolean reserved, int passNumber, int totalPasses) {
		boolean handled = false;
		if (this.studies != null) {
			try {
				Enumerator iterator = ((Enumerable)this.studies).getEnumerator();
				while (iterator.moveNext()) {
					StatisticalItem study = (StatisticalItem)iterator.getCurrent();
					if (study.isVisible()) {
						handled = study.PaintBefore(graphics, area.getBounds(), reserved, passNumber, totalPasses) || handled;
					}
				}
			} 
			finally {
			}
		}
		return handled;
	}
	
	/**
	 * Same pass as PaintBefore for the after-paint step: every visible study paints, and any true
	 * result makes the whole call true.
	 */
	@Override
	public boolean PaintAfter(ChartGraphics graphics, PaintArea area, boolean reserved, int passNumber, int totalPasses) {
		boolean handled = false;
		if (this.studies != null) {
			try {
				Enumerator iterator = ((Enumerable)this.studies).getEnumerator();
				while (iterator.moveNext()) {
					StatisticalItem study = (StatisticalItem)iterator.getCurrent();
					if (study.isVisible()) {
						handled = study.PaintAfter(graphics, area.getBounds(), reserved, passNumber, totalPasses) || handled;
					}
				}
			} 
			finally {
			}
		}
		return handled;
	}
	
	@Override
	public boolean PaintRecalc(ChartGraphics graphics, PaintArea area, boolean reserved) {
		return false;
	}
	
	@Override
	public boolean DataChanged() {
		this.refresh();
		return false;
	}
	
	/**
	 * One sequence serves both reading and writing: each setting is wrapped in an entry holding
	 * the current value and its default, passed to addEntry, and copied back into the field. The
	 * store position is saved first and restored at the end.
	 */
	@Override
	public void serialize(boolean read, StateStore store) {
		int pos = store.getPosition();
		final String BUILD_TEXT_ID = "_Build";
		StateStore.IntEntry entry = new StateStore.IntEntry(BUILD_TEXT_ID, BUILD_LEVEL, BUILD_LEVEL);
		store.addEntry(entry);
		store.setPosition(entry.value);
		
		int flags = store.getDataFlags();
		final String GALLERIES_TEXT_ID = "Galleries";
		this.galleries = (Galleries)store.readObject(GALLERIES_TEXT_ID, this.galleries, null, 64);
		
		final String STUDIES_TEXT_ID = "Studies";
		this.studies = (StudiesCollection)store.readObject(STUDIES_TEXT_ID, this.studies, null, 580);
		
		final String LEGENDBOX_OBJ_TEXT_ID = "LegendBoxObj";
		this.legend = (LegendBox)store.readObject(LEGENDBOX_OBJ_TEXT_ID, this.legend, null, 64);
		
		final String SAMPLEDATA_TEXT_ID = "SampleData";
		StateStore.BoolEntry sampleDataEntry = new StateStore.BoolEntry(SAMPLEDATA_TEXT_ID, this.sampleData, true);
		store.addEntry(sampleDataEntry);
		this.sampleData = sampleDataEntry.value;

		final String CONFIDENCE_TEXT_ID = "Confidence";
		StateStore.IntEntry confidenceEntry = new StateStore.IntEntry(CONFIDENCE_TEXT_ID, this.confidence, 95);
		store.addEntry(confidenceEntry);
		this.confidence = confidenceEntry.value;

		final String SELECTEDSERIES_TEXT_ID = "SelectedSeries";
		StateStore.IntEntry selectedSeriesEntry = new StateStore.IntEntry(SELECTEDSERIES_TEXT_ID, this.selectedSeries, -1);
		store.addEntry(selectedSeriesEntry);
		this.selectedSeries = selectedSeriesEntry.value;
		
		final String AUTOSELECTSERIES_TEXT_ID = "AutoSelectSeries";
		StateStore.BoolEntry autoSelectSeriesEntry = new StateStore.BoolEntry(AUTOSELECTSERIES_TEXT_ID, this.autoSelectSeries, true);
		store.addEntry(autoSelectSeriesEntry);
		this.autoSelectSeries = autoSelectSeriesEntry.value;	
		
		// Freeze state is stored only when the data flags carry 0x200. A frozen instance stores
		// its whole calculator; otherwise only the ignored-series list, wrapped as an Array.
		if((flags & 0x200) != 0) {
			final String FREEZED_TEXT_ID = "Freezed";
			StateStore.BoolEntry freezedEntry = new StateStore.BoolEntry(FREEZED_TEXT_ID, this.freezed, false);
			store.addEntry(freezedEntry);
			this.freezed = freezedEntry.value;
			if(this.freezed) {
				final String CALCULATORS_TEXT_ID = "Calculators";
				this.calculator = (CalculatorMulti)store.readObject(CALCULATORS_TEXT_ID, this.calculator, null, 68);
			}
			else {
				final String IGNOREDSERIES_TEXT_ID = "IgnoredSeries";
				int[] value = (int[])Array.unwrap((Array)store.readObject(IGNOREDSERIES_TEXT_ID, Array.wrap(this.calculator.getIgnoredSeries()), null, 32));
				this.calculator.setIgnoredSeries(value);				
			}
		}
		
		// After a read, activeCalculator points back to the loaded calculator. commandId is zeroed
		// so addCommands allocates a new id block on the next attach.
		if(read) {
			if ((store.getFlags() & 2) != 0) {
				this.pendingRestore = true;
			}
			this.activeCalculator = this.calculator;		
			this.commandId = 0;
		}

		store.setPosition(pos);
	}	
	
	/**
	 * The chart prepares its data before the load. Afterwards the studies are re-pointed, the
	 * legend re-laid out, the chart invalidated, and listeners on the event handler notified.
	 */
	private void updateCalculator(CalculatorMulti calculator, ChartData data) {
		if (this.chart != null) {
			this.chart.prepareData();
		}

		calculator.load(data, this.sampleData, this.freezed);		
		if (this.studies != null) {
			this.studies.setStatistics(this);
		}
		
		if(this.legend != null) {
			this.legend.invalidateLayout(true);
		}
		this.invalidate();	
		this.raise(EventArgs.Empty);		
	}
	
	public void refresh() {
		// With no element, null data is passed to the load.
		this.updateCalculator(this.calculator, this.element == null ? null : ((DataHost)this.element).getData());
		//Just in case we have a running USL calculator...
		this.activeCalculator = this.calculator;
	}
	
	/**
	 * Builds a new calculator over the base data rather than the displayed data, then copies the
	 * USL and LSL limits from the main calculator for the series both have. E.g. 5 active against
	 * 3 main copies the first 3.
	 */
	public void resetUsl() {
		this.activeCalculator = new CalculatorMulti();
		this.updateCalculator(this.activeCalculator, this.element == null ? null : ((DataHost)this.element).getBaseData());
		int count = MathUtil.min(this.activeCalculator.getCount(), this.calculator.getCount());
		
		for(int i = 0; i < count; i++) {
			this.activeCalculator.getItemCalculator(i).setUsl(this.calculator.getItemCalculator(i).getUsl());
			this.activeCalculator.getItemCalculator(i).setLsl(this.calculator.getItemCalculator(i).getLsl());
		}				
	}
	
	/**
	 * Reverts to the main calculator without reloading it; only the studies are rebound.
	 */
	public void resetCalculator() {
		this.activeCalculator = this.calculator;
		if(this.studies != null) {			
			this.studies.bindCalculators();
		}				
	}
	
	/**
	 * Prefixes the class's namespace, e.g. "StringTable" becomes that namespace followed by
	 * ".StringTable".
	 */
	public static String getResourceName(String name) {
		return com.belnevo.sfxnet.System.String.concat(Type.forClass(Statistics.class).getNamespace(), ".", name);
	}
	
	private static ResourceManager createResource(String fileName, Type type) {
		return new ResourceManager(Statistics.getResourceName(fileName), Type.forClass(Statistics.class).getAssembly(), type);
	}
	
	private ResourceSet loadResource(String fileName, Type type) {
		ResourceManager resources = Statistics.createResource(fileName, type);
		// Uses the explicit culture or, failing that, the current UI culture, never the chart's
		// culture.
		return resources.getResourceSet(this.resolveCulture(), true, true);
	}
	
	private void ensureStringTable() {
		if (this.stringTable == null)
			this.stringTable = this.loadResource("StringTable", null);
	}	
	
	public String getString(String name) {
		// Loaded on first use and dropped by setCulture, so each culture change loads the table
		// once.
		if (this.stringTable == null)
			this.ensureStringTable();
		return this.stringTable.getString(name);
	}
	
	public void invalidate() {
		if(this.invalidator != null) {
			this.invalidator.invalidate(4096);
		}
	}
	
	/**
	 * Does nothing while no handler is registered.
	 */
	public void raise(EventArgs ee) {
		if (this.eventHandler != null)
			this.eventHandler.invoke(this, ee);
	}
	
	/**
	 * Notifies the bindings first, then asks the host to update.
	 */
	public void raiseStudyEvent(StudyEventArgs ee) {
		if (this.methodBinding != null)
			this.methodBinding.invoke(this, ee);
		if(this.element != null) {
			this.element.update();
		}
	}
	
	/**
	 * Maps a raw series index to its index among displayed series. The early exit assumes
	 * ignoredSeries is sorted ascending. With {1,3}: 4 becomes 2, 2 becomes 1, 0 stays 0, and an
	 * ignored index such as 3 gives -1.
	 */
	public int toDisplayIndex(int index) {
		int[] ignoredSeries = this.getIgnoredSeries();
		int ret = index;
		if (ignoredSeries != null) {
			for(int i = 0; i < ignoredSeries.length; i++) {
				if (ignoredSeries[i] == index) 
					return -1;
				if (ignoredSeries[i] > index)
					return ret;
				ret--;
			}
			return ret;
		}
		return ret;
	}
	
	// True when the chart's current gallery object comes from this extension's assembly
	private boolean usesOwnGallery() 
	{
		return this.chart != null  && ((com.belnevo.sfxnet.System.Object)this.chart.getGalleryObject()).getType().getAssembly() == this.getType().getAssembly();
	}	

	/**
	 * Needs an attached element. Only the calculator is read, and marking it frozen makes the
	 * refresh that follows load with the freeze flag set.
	 */
	public void loadState(DataStream reader) {
		StateStore s = this.element.createStateStore(reader);
		this.calculator.serialize(true, s);
		this.freezed = true;
		this.refresh();
	}

	/**
	 * Writes only the calculator, the counterpart of loadState.
	 */
	public void saveState(DataStream writer) {
		StateStore s = this.element.openStateStore(writer);
		this.calculator.serialize(false, s);
	}

	public int toCommandId(int value) {
		// Adds the base id, e.g. offset 2 with base 500 gives 502.
		return value + this.commandId;
	}

	// The list of studies changed: the command is enabled by it and the legend box lays its rows out again
	public void onStudiesChanged() {
		this.updateCommandState();
		if (this.legend != null) {
			this.legend.invalidateLayout(true);
		}
	}

	public void ensureCalculator() {
		// Creates and loads a calculator only when none exists; an existing one is left as it is.
		if (this.calculator == null) {
			this.calculator = new CalculatorMulti();
			this.refresh();
		}
	}

	// The chart's styles (fonts, theme colours, commands) the legend box resolves its defaults from
	public com.belnevo.chartfx.desktop.internal.ChartContext getChartContext() {
		return this.chart != null ? new com.belnevo.chartfx.desktop.internal.ChartContext(this.chart) : null;
	}

	// The chart's environment: the studies' default colours and the pixel scaler
	public com.belnevo.chartfx.desktop.internal.ChartEnvironment getEnvironment() {
		return this.chart != null ? this.chart.getEnvironment() : null;
	}

	// The chart's own gallery types (1 lines, 2 bar, 4 scatter), which the statistical galleries hand their painting on to
	public com.belnevo.chartfx.desktop.internal.GalleryTypeCollection getGalleryTypes() {
		return this.chart.getGalleryTypes();
	}

	// The subgroups of the X-bar and R charts: one calculator per point of the chart's own data, holding the values of every series at that point
	public CalculatorMulti getGroupCalculator() {
		// Built fresh on each call; the element must be attached and be a DataHost.
		CalculatorMulti groups = new CalculatorMulti();
		groups.loadGroups(((DataHost)this.element).getBaseData());
		return groups;
	}

	// The p and np charts' calculators over their input series (the chart's own data)
	public CalculatorMulti getInputCalculators() {
		CalculatorMulti input = new CalculatorMulti();
		// Loaded with the current sample-data setting and never frozen; the caller owns the new
		// instance.
		input.load(((DataHost)this.element).getBaseData(), this.sampleData, false);
		return input;
	}

	// The p and np charts' calculators over the control series they computed (the data on display)
	public CalculatorMulti getOutputCalculators() {
		CalculatorMulti output = new CalculatorMulti();
		// Same as getInputCalculators, but over the displayed data.
		output.load(((DataHost)this.element).getData(), this.sampleData, false);
		return output;
	}

	public boolean hasLegend() {
		return this.legend != null;
	}

	/**
	 * Delegate bound by method name to methods taking (Object, EventArgs); the protected
	 * constructor exists so copy can duplicate a handler.
	 */
	public static class EventHandler extends DelegateBase {
		
		protected EventHandler(EventHandler source) {
			super(source);
		}
		
		public EventHandler(Object target, String methodName) {
			super(target, methodName, new Class[] { com.belnevo.sfxnet.System.Object.class, EventArgs.class });
		}
		
		public EventHandler(String className, String methodName) {
			super(className, methodName, new Class[] { com.belnevo.sfxnet.System.Object.class, EventArgs.class });
		}
		
		public void invoke(Object... args) throws InvocationException {
			this.dynamicInvoke(args);
		}
		
		public com.belnevo.sfxnet.System.Object copy() {
			return new EventHandler(this);
		}
	}
	
	private EventHandler eventHandler = null;
	
	public void addEventHandler(EventHandler handler) {
		// Combining keeps every registered handler in one delegate; raise invokes them through
		// that single field.
		this.eventHandler = (EventHandler)EventHandler.combine(this.eventHandler, handler);
	}
	
	public void removeEventHandler(EventHandler handler) {
		this.eventHandler = (EventHandler)EventHandler.remove(this.eventHandler, handler);
	}
	
	private MethodBinding methodBinding = null;
	
	public void addBinding(MethodBinding handler) {
		this.methodBinding = (MethodBinding)MethodBinding.combine(this.methodBinding, handler);
	}
	
	public void removeBinding(MethodBinding handler) {
		this.methodBinding = (MethodBinding)MethodBinding.remove(this.methodBinding, handler);
	}	

	private HighlightEventHandler highlightHandler = null;
	
	/**
	 * Does nothing while auto-selection is off. When mode bit 1 is set and the first hit-test item
	 * returns code 2, the hit series is selected by its display index; any other highlight clears
	 * the selection to -1.
	 */
	public void OnHighlight(com.belnevo.sfxnet.System.Object sender, HighlightEventArgs e) {
		if (this.autoSelectSeries) {
			if ((e.getMode() & 1) != 0) {
				HitInfo hitInfo = new HitInfo();
				if (e.getHitTest().getItem(0, hitInfo) == 2) {
					this.setSelectedSeries(this.toDisplayIndex(hitInfo.getSeries()));
				}
				else {
					this.setSelectedSeries(-1);
				}
			}
			else {
				this.setSelectedSeries(-1);
			}
		}
	}

	@Override
	public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object source) {
		super.copyFrom((Statistics)source);
		this.element = ((Statistics)source).element;
		this.chart = ((Statistics)source).chart;
		this.studies = ((Statistics)source).studies;
		this.invalidator = ((Statistics)source).invalidator;
		this.legend = ((Statistics)source).legend;
		this.confidence = ((Statistics)source).confidence;
		this.mouseHandler = ((Statistics)source).mouseHandler;
		this.culture = ((Statistics)source).culture;
		this.stringTable = ((Statistics)source).stringTable;
		this.axis = ((Statistics)source).axis;
		this.selectedSeries = ((Statistics)source).selectedSeries;
		this.commandId = ((Statistics)source).commandId;
		this.commands = ((Statistics)source).commands;
		this.sampleData = ((Statistics)source).sampleData;
		this.galleries = ((Statistics)source).galleries;
		this.calculator = ((Statistics)source).calculator;
		this.activeCalculator = ((Statistics)source).activeCalculator;
		this.freezed = ((Statistics)source).freezed;
		this.pendingRestore = ((Statistics)source).pendingRestore;
		this.autoSelectSeries = ((Statistics)source).autoSelectSeries;
		this.chartCommandHandler = ((Statistics)source).chartCommandHandler;
		this.highlightHandler = ((Statistics)source).highlightHandler;
		return this;
	}

	public static Assembly GetAssembly() {
		// Returns a new assembly object on every call.
		return new ChartFX_WinForms_Statistical();
	}	
}
