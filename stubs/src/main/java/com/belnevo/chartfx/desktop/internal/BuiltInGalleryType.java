// Stand-in for one of the charting core's own gallery types, a plain painter: paint draws one point of a series (a
// bar, a line from the series' previous point and a marker, or a marker), adjustLayout a whole series (and answers
// resultFlags 1: painted). Only what this extension calls is here, plus getGallery for the chart.
package com.belnevo.chartfx.desktop.internal;

import java.util.HashMap;
import java.util.Map;

import com.belnevo.chartfx.desktop.internal.Internal.IGalleryType;
import com.belnevo.sfxnet.System.Drawing.SolidBrush;
import com.belnevo.sfxnet.internal.Pen;

public class BuiltInGalleryType extends com.belnevo.sfxnet.System.Object implements IGalleryType {
	private final int gallery;
	// The last pixel painted of each series (lines), while the points are painted one by one.
	private final Map<Integer, int[]> lastPoints = new HashMap<>();

	public BuiltInGalleryType(int gallery) {
		this.gallery = gallery;
	}

	public int getGallery() {
		return this.gallery;
	}

	@Override
	public void paint(PaintArgs args) {
		ChartCommand command = args.command;
		if (command.skip) {
			if (command.point >= 0) {
				this.lastPoints.remove(command.seriesIndex);
			}
			return;
		}
		if (this.gallery == Chart.GALLERY_BAR) {
			int barWidth = Math.max(1, command.barWidth / Math.max(1, command.seriesCount));
			int left = command.x + (command.width - command.barWidth) / 2 + command.seriesIndex * barWidth;
			command.graphics.fillRectangle(command.fill, left, Math.min(command.y, command.baseY), barWidth, Math.abs(command.y - command.baseY));
			return;
		}
		int centerX = command.x + command.width / 2;
		int[] last = command.point == 0 ? null : this.lastPoints.get(command.seriesIndex);
		if (this.gallery == Chart.GALLERY_LINES && last != null) {
			command.graphics.drawLine(new Pen(command.appearance.fillColor, 2f), last[0], last[1], centerX, command.y);
		}
		command.drawMarker(centerX, command.y, 0);
		this.lastPoints.put(command.seriesIndex, new int[] { centerX, command.y });
	}

	// The series' points at their X values (or point index) through the context's axes.
	@Override
	public void adjustLayout(LayoutArgs args) {
		LayoutContext context = args.context;
		if (context.skipPass) {
			return;
		}
		ValueTable values = context.data.getYValues();
		ValueTable xValues = context.data.getXValues();
		SolidBrush brush = new SolidBrush(context.pen.getColor());
		int baseY = context.axisY.valueToPixel(Math.max(context.axisY.getMin(), Math.min(0, context.axisY.getMax())));
		int[] last = null;
		for (int p = 0; p < context.data.getPoints(); p++) {
			double value = values.getValue(context.seriesIndex, p);
			if (value == ValueTable.MISSING) {
				last = null;
				continue;
			}
			int x = context.axisX.valueToPixel(xValues.hasValues() ? xValues.getValue(context.seriesIndex, p) : p);
			int y = context.axisY.valueToPixel(value);
			if (this.gallery == Chart.GALLERY_BAR) {
				// The series' bars side by side in the point's column.
				int columnWidth = Math.abs(context.axisX.valueToPixel(1) - context.axisX.valueToPixel(0)) * 4 / 5;
				int barWidth = Math.max(1, columnWidth / (context.lastSeries + 1));
				context.graphics.fillRectangle(brush, x - columnWidth / 2 + context.currentSeries * barWidth, Math.min(y, baseY), barWidth, Math.abs(y - baseY));
				continue;
			}
			if (this.gallery == Chart.GALLERY_LINES && last != null) {
				context.graphics.drawLine(context.pen, last[0], last[1], x, y);
			}
			context.graphics.fillRectangle(brush, x - 3, y - 3, 7, 7);
			last = new int[] { x, y };
		}
		args.resultFlags = 1;
	}
}
