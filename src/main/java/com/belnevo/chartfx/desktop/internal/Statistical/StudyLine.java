/*
 * Draws a study as a line either behind or in front of the chart's series. PaintBefore and
 * PaintAfter both require a statistics object with a chart, and only the one matching the behind
 * flag calls the subclass's paintSeries with a copy of the bounds. The Line is created lazily, and
 * both getColor and createLineStyle fall back to the series color whenever its own color is empty.
 * serializeProperties and copyFrom carry the behind flag and the Line.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.ChartGraphics;
import com.belnevo.chartfx.desktop.internal.Line;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalItem;
import com.belnevo.sfxnet.System.Drawing.Color;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.DrawingPen;
import com.belnevo.sfxnet.internal.Rect;

public abstract class StudyLine extends StudyInteractive implements StatisticalItem {

	private Line line = null;
	private boolean behind = false;

	public StudyLine() {
		// Every constructor sets behind to true, so new studies paint before the series by
		// default, which matches the serialized default below.
		behind = true;
	}

	public StudyLine(int id) {
		super(id);
		behind = true;
	}

	public StudyLine(int groupIndex, int studyIndex) {
		super(groupIndex, studyIndex);
		behind = true;
	}

	@Override
	public Color getColor() {
		if ((line == null) || (line.getColor().isEmpty())) {
			return this.getSeriesColor();
		}
		return this.getLine().getColor();
	}

	public Line getLine() {
		if (line == null) {
			line = new Line(6);
		}
		return line;
	}

	public boolean isBehind() {
		return behind;
	}

	public void setBehind(boolean value) {
		behind = value;
		invalidate();
	}

	@Override
	protected void serializeProperties(boolean loading, StateStore store) {
		super.serializeProperties(loading, store);
		// The same code loads and saves: the entry carries the current value in, and e.value holds
		// either that value or the stored one afterwards, with true as the default.
		StateStore.BoolEntry e = new StateStore.BoolEntry("Behind", behind, true);
		store.serialize(e);
		behind = e.value;
		line = (Line) store.serializeObject("Line", line, null, 0);
	}

	@Override
	public String getLabel(int index) {
		return null;
	}

	@Override
	public boolean PaintBefore(ChartGraphics g, Rect bounds, boolean reserved, int passNumber, int totalPasses) {
		if ((this.getStatistics() == null) || (this.getStatistics().getChart() == null)) {
			return false;
		}
		if (behind) {
			return paintSeries(g, bounds.copy(), reserved, passNumber, totalPasses);
		}
		return false;
	}

	@Override
	public boolean PaintAfter(ChartGraphics g, Rect bounds, boolean reserved, int passNumber, int totalPasses) {
		if ((this.getStatistics() == null) || (this.getStatistics().getChart() == null)) {
			return false;
		}
		if (!behind) {
			return paintSeries(g, bounds.copy(), reserved, passNumber, totalPasses);
		}
		return false;
	}

	protected abstract boolean paintSeries(ChartGraphics g, Rect bounds, boolean reserved, int passNumber, int totalPasses);

	protected DrawingPen createLineStyle() {
		Line line = this.getLine();
		// The color is duplicated so that assigning the series color below leaves the Line's own
		// color empty, and later calls still follow the series color.
		Color clr = line.getColor().duplicate();
		if (clr.isEmpty()) {
			clr.assign(this.getSeriesColor());
		}
		return line.createPen(clr.duplicate());
	}

	@Override
	public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object source) {
		super.copyFrom((StudyLine) source);
		// The Line object is shared with the source, not copied, so later edits to one study's
		// line show in the other.
		this.line = ((StudyLine) source).line;
		this.behind = ((StudyLine) source).behind;
		return this;
	}

	public static Assembly GetAssembly() {
		return new ChartFX_WinForms_Statistical();
	}
}
