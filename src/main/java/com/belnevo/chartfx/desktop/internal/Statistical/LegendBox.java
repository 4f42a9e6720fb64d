/*
 * Draws a docked legend for the studies of a Statistics object. Each study gets one row with an
 * optional colour key, a check mark for interactive studies, the study text and, when values are
 * shown, a right-aligned label for the selected series. Layout is lazy: layoutLegend fills
 * rowHeight, boxWidth and contentHeight and clears layoutDirty, and both the size request in
 * handleCommand and drawContent rerun it only while that flag is set. layoutScrollBar then decides
 * whether the rows overflow and configures the embedded scroll bar, whose position is shared by
 * drawing and hit testing. setStatistics must run before layout, painting or clicks, because it
 * supplies the chart context.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Internal.EmbeddedScrollBar;
import com.belnevo.chartfx.desktop.internal.ChartSurface;
import com.belnevo.chartfx.desktop.internal.CommandTarget;
import com.belnevo.chartfx.desktop.internal.MouseTarget;
import com.belnevo.chartfx.desktop.internal.GalleryHolder;
import com.belnevo.chartfx.desktop.internal.ChartGraphics;
import com.belnevo.chartfx.desktop.internal.FontProperty;
import com.belnevo.chartfx.desktop.internal.ColorProperty;
import com.belnevo.chartfx.desktop.internal.ScrollBarOwner;
import com.belnevo.chartfx.desktop.internal.LayoutRequest;
import com.belnevo.chartfx.desktop.internal.ChartContext;
import com.belnevo.chartfx.desktop.internal.TextPainter;
import com.belnevo.chartfx.desktop.internal.DockedElement;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.DrawingHelper;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalItem;
import com.belnevo.chartfx.desktop.statistical.internal.StudyEventArgs;
import com.belnevo.sfxnet.System.Drawing.Bitmap;
import com.belnevo.sfxnet.System.Drawing.Color;
import com.belnevo.sfxnet.System.Drawing.Font;
import com.belnevo.sfxnet.System.Drawing.SolidBrush;
import com.belnevo.sfxnet.System.Int32;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.System.Type;
import com.belnevo.sfxnet.internal.EnumerableCollection;
import com.belnevo.sfxnet.internal.MathHelper;
import com.belnevo.sfxnet.internal.Enumerator;
import com.belnevo.sfxnet.internal.Disposable;
import com.belnevo.sfxnet.internal.Rect;
import com.belnevo.sfxnet.internal.PointValue;
import com.belnevo.sfxnet.internal.MouseEventData;
import com.belnevo.sfxnet.internal.Brush;
import com.belnevo.sfxnet.internal.SizeValue;
import com.belnevo.sfxnet.internal.Pen;

public final class LegendBox extends DockedElement implements CommandTarget, MouseTarget, GalleryHolder, ScrollBarOwner, Disposable
{
	/**
	 * Null until setStatistics runs; layoutLegend returns without measuring while it is null.
	 */
	private ChartContext chartContext = null;
	private Statistics statistics = null;
	private ColorProperty textColor = new ColorProperty();
	/**
	 * Set whenever font, value display or host commands change the row sizes; cleared only at the
	 * end of a completed layoutLegend.
	 */
	private boolean layoutDirty = false;
	private FontProperty font = new FontProperty();
	/**
	 * Area of the last paint, reused by drawScrollBar and by findStudyAt to map mouse points to
	 * rows.
	 */
	private Rect legendBounds = new Rect();
	private Bitmap checkBitmap = null;
	/**
	 * One row is one and a half font heights; drawing, scroll range and hit testing all step by
	 * this value.
	 */
	private int rowHeight = 0;
	private int boxWidth = 0;
	/**
	 * Sum of row heights for every study, scrolled-out rows included, so it is the full unscrolled
	 * height.
	 */
	private int contentHeight = 0;
	/**
	 * Index of the first drawn row; clamped to maxScroll whenever the scroll bar is laid out.
	 */
	private int scrollPosition = 0;
	/**
	 * Number of rows that can be scrolled away; zero means no scroll bar, and drawContent tests
	 * this instead of scrollBar.
	 */
	private int maxScroll = 0;
	private double scrollRatio = 0.0D;
	private boolean showValues = false;
	/**
	 * Created the first time the rows overflow and dropped again when they fit.
	 */
	private EmbeddedScrollBar scrollBar = null;

	public LegendBox()
	{
		super(14);

		this.layoutDirty = true;
		this.showValues = true;

		setPlotAreaOnly(false);

		setDock(2);

		setAutoSize(true);
		setBorderStyle(1);
		setMargin(12);
		this.textColor.setDefaultIndex(13);
		this.font.setDefault();

		// The check image comes from a resource next to Statistics; its mask colour is made
		// transparent so the colour key shows through where it is drawn over the key.
		this.checkBitmap = new Bitmap(Type.typeOf(Statistics.class), "res.check.bmp");
		this.checkBitmap.makeTransparent(Color.getMaskColor().copy());
		setZOrder(5);
	}

	public LegendBox(Statistics statistics)
	{
		this();

		setStatistics(statistics);
	}

	public int getSeriesType()
	{
		return 12;
	}

	public com.belnevo.sfxnet.System.Object getDataSource()
	{
		return null;
	}

	protected int getMinWidth()
	{
		return 1;
	}

	protected int getMinHeight()
	{
		return 2;
	}

	public Font getFont()
	{
		// Resolution goes through the chart context, so a default font is only meaningful after
		// setStatistics.
		return this.font.resolve(this.chartContext);
	}

	public void setFont(Font value)
	{
		this.font.setValue(value);

		// A new font changes every row height and width, so layout is marked dirty before the
		// change is announced.
		invalidateLayout(true);

		notifyChanged(true);
	}

	public Color getTextColor()
	{
		return this.textColor.resolve(this.chartContext);
	}

	public void setTextColor(Color value)
	{
		this.textColor.setValue(value.copy());

		refresh();
	}

	public boolean getShowValues()
	{
		return this.showValues;
	}

	public void setShowValues(boolean value)
	{
		this.showValues = value;

		invalidateLayout(true);

		notifyChanged(true);
	}

	/**
	 * The argument must be non-null, since its chart context is read straight away.
	 */
	public void setStatistics(Statistics statistics)
	{
		this.statistics = statistics;
		this.chartContext = statistics.getChartContext();
	}

	@Override
	public void refresh()
	{
		super.refresh();
	}

	/**
	 * Safe to call twice: the bitmap is nulled after disposal.
	 */
	public void dispose()
	{
		if (this.checkBitmap != null)
		{
			this.checkBitmap.dispose();
			this.checkBitmap = null;
		}
		this.font.dispose();
	}

	@Override
	public void serialize(boolean loading, StateStore store)
	{
		super.serializeProperties(loading, store);

		// Flags are read once; only bit 0x40000 decides whether the scroll position is part of the
		// stored state.
		int flags = store.getFlags();

		this.textColor.serialize("TextColor", store);

		this.font.serialize("Font", store);

		StateStore.BooleanEntry showValuesArg = new StateStore.BooleanEntry("ShowValues", this.showValues, true);
		// The entry's value is copied back after the exchange, so a loaded value replaces the
		// field and a saved one leaves it unchanged.
		store.exchange(showValuesArg);
		this.showValues = showValuesArg.value;

		if ((flags & 0x40000) != 0)
		{
			StateStore.IntEntry scrollPositionArg = new StateStore.IntEntry("ScrollPosition", this.scrollPosition, 0);
			store.exchange(scrollPositionArg);
			this.scrollPosition = scrollPositionArg.value;
		}
	}

	/**
	 * Measures every study row to find the legend width and total height. Rows with neither a
	 * value nor an icon add only indent plus text width to a separate maximum; the other rows add
	 * icon, key, text and indent to one maximum and their value width to another. For example, an
	 * icon row with key 13, text 60, no indent and value 30 gives 13 + 13 + 60 = 86 and 30, so
	 * boxWidth is 116 unless a plain row is wider.
	 */
	private void layoutLegend(LayoutArgs args)
	{
		// Returning early here or on missing studies keeps layoutDirty set, so layout is tried
		// again on the next request.
		if (this.chartContext == null)
		{
			return;
		}

		if (this.statistics.getStudies() == null)
		{
			return;
		}

		int maxLabelPlainWidth = 0;

		int totalHeight = 0;

		SizeValue labelSize = new SizeValue();
		SizeValue valueSize = new SizeValue();

		int maxKeyPlusLabelWidth = 0;

		int maxValueWidth = 0;

		// Size requests pass no graphics, so a temporary one is created here and disposed after
		// measuring.
		boolean createdGraphics = false;
		if (args.graphics == null)
		{
			createdGraphics = true;
			args.graphics = createGraphics();
		}

		Font font = getFont();

		Font bold = new Font(font, 1);

		// Integer arithmetic: a 13-pixel font gives 39 / 2 = 19.
		this.rowHeight = 3 * font.getHeight() / 2;

		int keySize = font.getHeight();

		Font currentFont = null;

		int selectedSeries = this.statistics.getSelectedSeries();
		Enumerator en = ((EnumerableCollection)this.statistics.getStudies()).getEnumerator();
		try
		{
			while (en.moveNext())
			{
				StatisticalItem item = (StatisticalItem)en.getCurrent();
				currentFont = font;
				if (item.isBold())
				{
					currentFont = bold;
				}

				int indent = 0;
				if (item.isIndented())
				{
					indent = keySize;
				}

				int iconWidth = 0;
				// The key square is reserved for interactive studies even when they are hidden,
				// because the check box still has to be drawn.
				if ((item.isInteractive()) || (item.isVisible()))
				{
					iconWidth = keySize;
				}

				labelSize.assign(args.graphics.measureString(item.getText(), currentFont).toSize());

				double scale = this.statistics.getChart().getAxisY().getMax();
				// Decimals come from the Y axis maximum: below 1 gives 3, otherwise the truncated
				// base-10 log, so a maximum of 250 gives 2.
				int decimals = scale < 1.0D ? 3 : (int)MathHelper.log10(scale);

				String value = null;
				if (this.showValues)
				{
					value = item.getLabel(selectedSeries);
				}

				if ((value == null) && (iconWidth == 0))
				{
					maxLabelPlainWidth = MathHelper.max(maxLabelPlainWidth, indent + labelSize.getWidth());
				}
				else
				{
					// A blank value is measured as a run of zeros wide enough for its decimals
					if ((value != null) && (com.belnevo.sfxnet.System.String.length(value) > 0) &&
						(com.belnevo.sfxnet.System.String.length(com.belnevo.sfxnet.System.String.trim(value)) == 0))
					{
						// With a two-space value and 2 decimals this measures "0000".
						com.belnevo.sfxnet.System.String formatting = new com.belnevo.sfxnet.System.String('0', com.belnevo.sfxnet.System.String.length(value) + decimals);

						value = com.belnevo.sfxnet.System.String.valueOf(formatting);
					}

					if (value != null)
					{
						valueSize.assign(args.graphics.measureString(value, currentFont).toSize());
					}
					else
					{
						valueSize.assign(new SizeValue(0, 0));
					}

					maxKeyPlusLabelWidth = MathHelper.max(maxKeyPlusLabelWidth, iconWidth + keySize +
						labelSize.getWidth() + indent);

					maxValueWidth = MathHelper.max(maxValueWidth, valueSize.getWidth());
				}
				totalHeight += this.rowHeight;
			}
		}
		catch (Throwable localThrowable)
		{
			throw localThrowable;
		}

		bold.dispose();
		if (createdGraphics)
		{
			((Disposable)args.graphics).dispose();
		}
		// The wider of the keyed layout and the plain-text layout wins.
		this.boxWidth = MathHelper.max(maxKeyPlusLabelWidth + maxValueWidth, maxLabelPlainWidth);
		this.contentHeight = totalHeight;
		this.layoutDirty = false;
	}

	/**
	 * Returns the width the scroll bar takes, 8 when the rows overflow the available height and 0
	 * otherwise.
	 */
	private int layoutScrollBar(BoundsHolder box)
	{
		if (this.contentHeight > box.bounds.getHeight())
		{
			// Example: contentHeight 190, height 100, rowHeight 19 gives ceil(90 / 19) = 5 rows to
			// scroll.
			this.maxScroll = ((int)MathHelper.ceiling((double)(this.contentHeight - box.bounds.getHeight()) / this.rowHeight));

			this.scrollPosition = MathHelper.min(this.scrollPosition, this.maxScroll);

			// Visible fraction of the content, 100 / 190 in the example above, passed to the
			// scroll bar along with its range.
			this.scrollRatio = ((double)box.bounds.getHeight() / this.contentHeight);

			if (this.scrollBar == null)
			{
				this.scrollBar = new EmbeddedScrollBar(this);
			}

			this.scrollBar.setPosition(this.scrollPosition);

			this.scrollBar.configure(box.bounds.getHeight() - 1, this.scrollRatio, this.maxScroll, 6);

			return 8;
		}

		// When everything fits, the position and range are reset together so drawing starts at the
		// first row and hides the scroll bar.
		this.scrollPosition = (this.maxScroll = 0);
		this.scrollBar = null;

		return 0;
	}

	/**
	 * Callback from the scroll bar: the new position is only stored and applied on the next paint.
	 */
	public void onScroll(EmbeddedScrollBar scrollBar)
	{
		this.scrollPosition = scrollBar.getPosition();
		refresh();
	}

	/**
	 * Handles host commands and always returns 0. Command 2 marks layout dirty when its boolean
	 * argument is true; command 3 always marks it dirty and refreshes only for a non-zero
	 * argument; command 4 answers a size request.
	 */
	protected int handleCommand(int commandId, com.belnevo.sfxnet.System.Object commandArg)
	{
		switch (commandId)
		{
		case 2:
			if (com.belnevo.sfxnet.System.Boolean.unbox(commandArg)) {
				this.layoutDirty = true;
			}
			break;
		case 3:
			this.layoutDirty = true;
			if (Int32.unbox(commandArg) != 0)
			{
				refresh();
			}
			break;
		case 4:
			LayoutRequest request = (LayoutRequest)(Object)commandArg;

			int width = request.widthLimit.getWidth();

			Rect bounds = new Rect();
			bounds.setBounds(0, 0, width, request.heightLimit.getHeight());

			if (this.layoutDirty)
			{
				// Graphics is null here, so layoutLegend creates and disposes its own for
				// measuring.
				LayoutArgs args = new LayoutArgs(null, bounds, request.mirrored);

				layoutLegend(args);

				bounds.assign(args.bounds);
			}

			BoundsHolder box = new BoundsHolder(bounds);

			int scrollWidth = layoutScrollBar(box);

			bounds.assign(box.bounds);

			// The requested width includes the 8 pixels returned for the scroll bar; the height is
			// the full unscrolled content height.
			request.size.setWidth(this.boxWidth + scrollWidth);
			request.size.setHeight(this.contentHeight);
			break;
		}

		return 0;
	}

	/**
	 * Paints the visible rows and, if needed, the scroll bar. Returns false without drawing when
	 * studies or the chart are missing.
	 */
	protected boolean drawContent(DockedElement.PaintArgs drawArgs)
	{
		if ((this.statistics.getStudies() == null) || (this.statistics.getChart() == null))
		{
			return false;
		}

		ChartGraphics g = drawArgs.paint.graphics;

		// The context takes this graphics so that resolving colours and fonts during painting uses
		// the current surface.
		this.chartContext.setGraphics(g);

		boolean mirrored = (drawArgs.flags & 0x3000) != 0;

		if (this.layoutDirty)
		{
			LayoutArgs args = new LayoutArgs(drawArgs.paint.graphics, drawArgs.paint.bounds, mirrored);

			layoutLegend(args);

			drawArgs.paint.bounds.assign(args.bounds);
		}

		this.legendBounds.assign(drawArgs.paint.bounds);

		Font font = getFont();

		Font bold = new Font(font, 1);

		int keySize = font.getHeight();

		Rect bounds = this.legendBounds.duplicate();

		// Rows are inset vertically by a third of the key size.
		bounds.inflate(0, -keySize / 3);
		// Reserves the 8-pixel strip that drawScrollBar paints at the right edge.
		if (this.maxScroll != 0)
		{
			bounds.setWidth(bounds.getWidth() - 8);
		}

		int dyLabel = 3 * font.getHeight() / 2;

		int y = bounds.getY();

		Color textColor = getTextColor().copy();

		// The label painter and the value painter differ only in their second argument; values are
		// drawn from the right edge of the bounds.
		TextPainter labelPainter = new TextPainter(textColor.copy(), 0, 0, 768);
		TextPainter valuePainter = new TextPainter(textColor.copy(), 2, 0, 768);

		Font currentFont = null;

		Pen basePen = new Pen(textColor.copy());

		int outputRowId = 0;
		int currentRowId = 0;

		int selectedSeries = this.statistics.getSelectedSeries();
		Enumerator en = ((EnumerableCollection)this.statistics.getStudies()).getEnumerator();
		try
		{
			while (en.moveNext())
			{
				StatisticalItem item = (StatisticalItem)en.getCurrent();
				// Rows above the scroll position are not drawn
				if (currentRowId++ < this.scrollPosition)
				{
					continue;
				}

				int x = bounds.getX();

				g.measureString(item.getText(), font).toSize().isEmpty();

				if (item.isIndented())
				{
					x += keySize;
				}

				boolean checkable = item.isInteractive();
				boolean visible = item.isVisible();
				boolean showIcon = checkable || visible;

				// Hidden interactive studies get an empty frame, visible ones a filled key, and
				// visible interactive ones also the check image over it.
				if (showIcon)
				{
					if (visible)
					{
						Brush brush = new SolidBrush(item.getColor().copy());

						g.fillRectangle(brush, x, y + 1, keySize - 2, keySize - 2);

						brush.dispose();

						if (checkable) {
							g.drawImage(this.checkBitmap, x, y + 1);
						}
					}
					g.drawRectangle(basePen, x, y + 1, keySize - 2, keySize - 2);

					// Text starts after the key slot whether the key is filled or empty.
					x += keySize;
				}

				outputRowId++;

				currentFont = font;
				if (item.isBold())
				{
					currentFont = bold;
				}

				labelPainter.drawText(g, currentFont, item.getText(), new PointValue(x, y).toPointF());

				// The label is requested again at paint time rather than taken from layout, so a
				// value that has changed since layout is drawn with the measured width.
				if (this.showValues)
				{
					valuePainter.drawText(g, currentFont, item.getLabel(selectedSeries),
						new PointValue(bounds.getRight(), y).toPointF());
				}

				// y advances by the same 3/2 font height used for rowHeight, keeping drawing and
				// hit testing aligned.
				y += dyLabel;
			}
		}
		catch (Throwable localThrowable)
		{
			throw localThrowable;
		}

		basePen.dispose();
		bold.dispose();
		labelPainter.dispose();
		valuePainter.dispose();

		if (this.maxScroll != 0)
		{
			drawScrollBar(g, false);
		}

		return true;
	}

	/**
	 * The scroll bar sits in an 8-pixel strip on the right of the last paint bounds and takes
	 * theme colour 4 from the chart surface; the mirror flag is not read.
	 */
	private void drawScrollBar(ChartGraphics g, boolean mirror)
	{
		Rect sbBounds = new Rect(this.legendBounds.getRight() - 8,
			this.legendBounds.getTop(), 8, this.legendBounds.getHeight() - 1);

		EmbeddedScrollBar.DrawArgs scrollBarArgs = new EmbeddedScrollBar.DrawArgs(g, getDrawState(),
			((ChartSurface)this.chartContext).getThemeColor(4), sbBounds);

		this.scrollBar.draw(scrollBarArgs);

		sbBounds.assign(scrollBarArgs.bounds);
	}

	/**
	 * The checked menu entry is 29540 plus the dock value, the same base that onCommand uses to
	 * change the dock.
	 */
	public int updateMenuCheck()
	{
		int commandId = 29540 + getDock();
		this.chartContext.getCommand(commandId).setChecked(true);
		return 99;
	}

	public void onCommand(CommandTarget.CommandEvent commandArgs)
	{
		switch (commandArgs.command.id)
		{
		case 29465:
			setFont(DrawingHelper.chooseFont(getFont()));
			break;
		case 29540:
			setDock(commandArgs.command.data);
		}
	}

	public com.belnevo.sfxnet.System.Object getPropertyObject(int propertyId)
	{
		switch (propertyId)
		{
		case 5:
			return this.statistics;
		}
		return null;
	}

	public String getPropertyLabel(int propertyId)
	{
		switch (propertyId)
		{
		case 1:
			return "L";
		}
		return null;
	}

	public boolean isHitTestEnabled(int hitTestRule, int hitTestData)
	{
		return false;
	}

	/**
	 * Maps a point to the study whose key box it hits. The row is (y - top) / rowHeight +
	 * scrollPosition, so with rowHeight 19, an offset of 40 and scroll 3 it is row 5. A
	 * non-indented row is hit left of rowHeight; an indented one strictly between rowHeight and
	 * twice rowHeight.
	 */
	private StatisticalItem findStudyAt(int x, int y)
	{
		int rowId = (y - this.legendBounds.getY()) / this.rowHeight + this.scrollPosition;
		int column = x - this.legendBounds.getX();
		// Points below the last study return null.
		if (rowId < this.statistics.getStudies().getCount())
		{
			StatisticalItem item = this.statistics.getStudies().getItemStudy(rowId);
			if (((item.isIndented()) && (column < this.rowHeight * 2) && (column > this.rowHeight)) ||
				((!item.isIndented()) && (column < this.rowHeight)))
			{
				return item;
			}
		}
		return null;
	}

	/**
	 * Only one button value is handled. The scroll bar gets the click first; otherwise an
	 * interactive study under the key toggles its visibility, raises a study event and repaints.
	 * The method then returns false.
	 */
	public boolean onMouseClick(MouseEventData e)
	{
		if (e.getButton() != 1048576)
		{
			return false;
		}
		if ((this.scrollBar != null) && (this.scrollBar.onMouseDown(e.getX(), e.getY())))
		{
			return true;
		}

		StatisticalItem item = findStudyAt(e.getX(), e.getY());
		if ((item != null) && (item.isInteractive()))
		{
			item.setVisible(!item.isVisible());

			this.statistics.raiseStudyEvent(new StudyEventArgs((Study)item));

			refresh();
		}
		return false;
	}

	public boolean onMouseMove(MouseEventData e)
	{
		if (this.scrollBar != null)
		{
			this.scrollBar.onMouseMove(e.getX(), e.getY());
		}
		return false;
	}

	public boolean onMouseLeave(MouseEventData e)
	{
		if (this.scrollBar != null)
		{
			this.scrollBar.onMouseLeave();
		}
		return false;
	}

	public void onReset()
	{
	}

	public void onActivate()
	{
	}

	public void onDeactivate()
	{
	}

	/**
	 * Stops a drag that is still in progress on the scroll bar.
	 */
	public void hideScrollBar()
	{
		if ((this.scrollBar != null) && (this.scrollBar.isTracking()))
		{
			this.scrollBar.stopTracking();
		}
	}

	/**
	 * Only sets the flag; the new layout happens on the next size request or paint.
	 */
	public void invalidateLayout(boolean refresh)
	{
		this.layoutDirty = true;

		if (refresh)
		{
			refresh();
		}
	}

	@Override
	public String getName()
	{
		return "Legend Box";
	}

	public void refreshLegend()
	{
		notifyChanged(true);
	}

	public boolean hasTextColor()
	{
		return !this.textColor.isDefault();
	}

	public boolean hasFont()
	{
		return !this.font.isDefault();
	}

	/**
	 * Copies all state from another LegendBox; the check bitmap and scroll bar are assigned by
	 * reference, so both legends then refer to the same objects.
	 */
	@Override
	public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object source)
	{
		super.copyFrom((LegendBox)source);
		this.chartContext = ((LegendBox)source).chartContext;
		this.statistics = ((LegendBox)source).statistics;
		this.textColor.assign(((LegendBox)source).textColor);
		this.layoutDirty = ((LegendBox)source).layoutDirty;
		this.font.assign(((LegendBox)source).font);
		this.legendBounds.assign(((LegendBox)source).legendBounds);
		this.checkBitmap = ((LegendBox)source).checkBitmap;
		this.rowHeight = ((LegendBox)source).rowHeight;
		this.boxWidth = ((LegendBox)source).boxWidth;
		this.contentHeight = ((LegendBox)source).contentHeight;
		this.scrollPosition = ((LegendBox)source).scrollPosition;
		this.maxScroll = ((LegendBox)source).maxScroll;
		this.scrollRatio = ((LegendBox)source).scrollRatio;
		this.showValues = ((LegendBox)source).showValues;
		this.scrollBar = ((LegendBox)source).scrollBar;

		return this;
	}

	@Override
	public void reinitialize()
	{
		super.reinitialize();

		resetState();
	}

	/**
	 * The old font is disposed before being replaced; colour, font and paint bounds go back to
	 * defaults, while the layout and scroll fields are kept.
	 */
	public void resetState()
	{
		this.font.dispose();
		this.textColor = new ColorProperty();
		this.textColor.setDefaultIndex(13);
		this.font = new FontProperty();
		this.font.setDefault();
		this.legendBounds = new Rect();
	}

	public static Assembly GetAssembly()
	{
		return new ChartFX_WinForms_Statistical();
	}

	/**
	 * Wraps the bounds passed to layoutScrollBar.
	 */
	private static class BoundsHolder
	{
		public Rect bounds = new Rect();

		private BoundsHolder(Rect bounds)
		{
			this.bounds = bounds;
		}
	}

	/**
	 * Carries graphics, bounds and the mirrored flag into layoutLegend, which may put its own
	 * graphics here when none is given.
	 */
	private static class LayoutArgs
	{
		public ChartGraphics graphics = null;
		public Rect bounds = new Rect();
		public boolean mirrored = false;

		private LayoutArgs(ChartGraphics graphics, Rect bounds, boolean mirrored)
		{
			this.graphics = graphics;
			this.bounds = bounds;
			this.mirrored = mirrored;
		}
	}
}
