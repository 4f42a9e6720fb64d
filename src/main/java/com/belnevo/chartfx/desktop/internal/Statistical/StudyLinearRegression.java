/*
 * Draws one straight regression line per series across the full X-axis range. It takes the axis
 * min and max and converts them to pixels once. For each series it asks that series' calculator
 * for the predicted Y at both ends, maps those through the series' own Y axis, and joins the two
 * points. Drawing is clipped to the plot bounds, and the pen and clip are released afterwards.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Axis;
import com.belnevo.chartfx.desktop.internal.AxisX;
import com.belnevo.chartfx.desktop.internal.ChartGraphics;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalItem;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.ClipRegion;
import com.belnevo.sfxnet.internal.DrawingPen;
import com.belnevo.sfxnet.internal.Rect;

public final class StudyLinearRegression extends StudyLine implements StatisticalItem {

	public StudyLinearRegression() {
		super(StudyType.Underlying.Analysis, Analysis.Underlying.RegressionLine);
	}

	public StudyLinearRegression(int id) {
		super(id);
	}

	@Override
	protected boolean paintSeries(ChartGraphics g, Rect bounds, boolean reserved, int passNumber, int totalPasses) {
		if (this.getStatistics().getChart().getViewSettings().isTransformed()) {
			return false;
		}
		AxisX ax = this.getStatistics().getChart().getAxisX();
		Axis.MinMax range = new Axis.MinMax(0.0D, 0.0D);
		ax.fillRange(range);
		double minX = range.min;
		double maxX = range.max;
		int p1 = ax.valueToPixel(minX);
		int p2 = ax.valueToPixel(maxX);

		// Clip the regression lines to the plot area
		ClipRegion clip = new ClipRegion(this.getStatistics().getChart().getPlotBounds().copy());
		g.setClip(clip);
		// One pen serves every series, so all regression lines share this study's color and style.
		DrawingPen pen = createLineStyle();
		for (int j = 0; j < this.getSeriesCount(); j++) {
			Calculator calculator = this.getCalculator().getItemCalculator(j);
			double minY = calculator.predictY(minX);
			double maxY = calculator.predictY(maxX);
			Axis ay = this.getAxisForSeries(calculator.getSeries());
			int y1 = ay.valueToPixel(minY);
			int y2 = ay.valueToPixel(maxY);
			g.drawLine(pen, p1, y1, p2, y2);
		}
		pen.dispose();
		// The clip is cleared before it is disposed so that later drawing on g is no longer
		// limited to the plot area.
		g.setClip(null);
		clip.dispose();
		return false;
	}

	public static Assembly GetAssembly() {
		return new ChartFX_WinForms_Statistical();
	}
}
