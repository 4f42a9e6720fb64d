/*
 * Draws a vertical error bar with horizontal end caps at each data point of the selected series,
 * or of every series when none is selected. calculateValue supplies each bar's half-length: either
 * a fixed value set on the study, or a statistic chosen by analysis from the item's calculator.
 * That error is converted to pixels on the Y axis resolved for the series. Changing the analysis
 * or the marker size rebinds the calculator.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Axis;
import com.belnevo.chartfx.desktop.internal.ChartData;
import com.belnevo.chartfx.desktop.internal.ChartGraphics;
import com.belnevo.chartfx.desktop.internal.DataHost;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.internal.ValueTable;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalItem;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.CorePen;
import com.belnevo.sfxnet.internal.CorePoint;
import com.belnevo.sfxnet.internal.Rect;

public final class StudyErrorBars extends StudyLine implements StatisticalItem {
    /**
     * Cap half-width in unscaled units, used both as the initial size and as the serialization
     * default.
     */
    private static final int defaultMarkerSize = 4;
    private int analysis = 0;
    private int markerSize = 0;

    public StudyErrorBars() {
        super(StudyType.Underlying.Analysis, Analysis.Underlying.ErrorBars);
        this.analysis = Analysis.Underlying.StandardError;
        this.markerSize = defaultMarkerSize;
    }

    public StudyErrorBars(int id) {
        super(id);
        this.analysis = Analysis.Underlying.StandardError;
        this.markerSize = defaultMarkerSize;
    }

    public int getAnalysis() {
        return this.analysis;
    }

    public void setAnalysis(int analysis) {
        this.analysis = analysis;
        bindCalculator();
    }

    public int getMarkerSize() {
        return this.markerSize;
    }

    public void setMarkerSize(int markerSize) {
        this.markerSize = markerSize;
        bindCalculator();
    }

    @Override
    protected void serializeProperties(boolean isLoading, StateStore store) {
        super.serializeProperties(isLoading, store);
        StateStore.IntProperty markerSizeProperty = new StateStore.IntProperty("MarkerSize", this.markerSize, defaultMarkerSize);
        store.serialize(markerSizeProperty);
        this.markerSize = markerSizeProperty.value;
        // Analysis is stored as an enum object, so the int is wrapped before serializing and
        // unwrapped afterwards, with StandardError as the default.
        this.analysis = Analysis.Underlying.valueOfEnum((com.belnevo.sfxnet.System.Enum) store.serialize("Analysis", Analysis.Underlying.of(this.analysis), Analysis.Underlying.of(Analysis.Underlying.StandardError)));
    }

    @Override
    protected boolean paintSeries(ChartGraphics graphics, Rect bounds, boolean reserved, int passNumber, int totalPasses) {
        int selectedSeries = getStatistics().getSelectedSeries();
        int first;
        int last;
        // A selected series of -1 means all items from 0 through getSeriesCount() - 1; otherwise
        // only that one item is drawn.
        if (selectedSeries == -1) {
            first = 0;
            last = getSeriesCount() - 1;
        } else {
            last = selectedSeries;
            first = last;
        }
        ChartData data = ((DataHost) getStatistics().getChart()).getData();
        ValueTable values = data.getValues();
        int points = data.getPoints();
        CorePen pen = createLineStyle();
        // The environment scales the marker size; the result is half the cap width in pixels.
        int halfWidth = getStatistics().getEnvironment().getScaler().scale(this.markerSize);
        for (int item = first; item <= last; item++) {
            // The error is computed once per item and applied to every point of that item.
            double error = calculateValue(item);
            int series = getCalculator().getItemCalculator(item).getSeries();
            Axis axis = getAxisForSeries(series);
            for (int point = 0; point < points; point++) {
                CorePoint location = getStatistics().getChart().getPointInfo(series, point).getLocation();
                double value = values.getValue(item, point);
                // Half the bar height in pixels
                int halfHeight = (axis.valueToPixel(value - error) - axis.valueToPixel(value + error)) / 2;
                // The bar is centered on the plotted point rather than on the pixels of value ±
                // error. For example, valueToPixel(8) = 200 and valueToPixel(12) = 160 give
                // halfHeight 20, so the bar spans 20 pixels on each side of the point. Integer
                // division drops an odd pixel.
                int top = location.getY() - halfHeight;
                int bottom = location.getY() + halfHeight;
                graphics.drawLine(pen, location.getX(), top, location.getX(), bottom);
                graphics.drawLine(pen, location.getX() - halfWidth, top, location.getX() + halfWidth, top);
                graphics.drawLine(pen, location.getX() - halfWidth, bottom, location.getX() + halfWidth, bottom);
            }
        }
        // One pen serves every bar and is disposed after both loops finish.
        pen.dispose();
        return false;
    }

    @Override
    protected double calculateValue(int i) {
        // A NaN value means no fixed error was set, so each item uses its own statistic; any other
        // value applies to all items alike.
        if (com.belnevo.sfxnet.System.Double.isNaN(getValue())) {
            return getCalculator().getItemCalculator(i).getStatistic(this.analysis);
        }
        return getValue();
    }

    @Override
    public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object object) {
        super.copyFrom((StudyErrorBars) object);
        this.analysis = ((StudyErrorBars) object).analysis;
        this.markerSize = ((StudyErrorBars) object).markerSize;
        return this;
    }

    public static Assembly GetAssembly() {
        return new ChartFX_WinForms_Statistical();
    }
}
