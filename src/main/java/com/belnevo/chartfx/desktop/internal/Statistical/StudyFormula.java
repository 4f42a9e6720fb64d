/*
 * Samples a function of x at evenly spaced positions across the chart's X axis range, caches the
 * results, and draws them as a line, a spline or a filled area. The curves array is rebuilt
 * lazily: setters and bindCalculator set the dirty flag, and refreshRange recomputes when that
 * flag is set or the X axis range has moved. refreshRange is called from paint and from the range
 * getters. With perSeries on, one curve is built per series, and currentSeries tells the formula
 * which series is being sampled. When normalized, each value is stretched from the curve's own min
 * and max onto the Y axis range before conversion to pixels.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Axis;
import com.belnevo.chartfx.desktop.internal.ChartGraphics;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.ReflectiveFunction;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalItem;
import com.belnevo.sfxnet.System.Drawing.Color;
import com.belnevo.sfxnet.System.Drawing.SolidBrush;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.CoreBrush;
import com.belnevo.sfxnet.internal.CorePath;
import com.belnevo.sfxnet.internal.CorePen;
import com.belnevo.sfxnet.internal.CorePoint;
import com.belnevo.sfxnet.internal.Rect;
import com.belnevo.sfxnet.internal.CoreRegion;

public class StudyFormula extends StudyLine implements StatisticalItem {
    private boolean spline = false;
    private int steps = 0;
    private boolean fillArea = false;
    private boolean normalized = false;
    /**
     * Set when the cached curves no longer match the settings; refreshRange clears it just before
     * recomputing.
     */
    private boolean dirty = false;
    /**
     * One sampled array per curve, each of length steps; stays null until the first computeCurves
     * that has a formula.
     */
    private double[][] curves = null;
    /**
     * Extremes over all sampled values of all curves; scaleValue uses them for normalization.
     */
    private double curveMin = 0.0d;
    private double curveMax = 0.0d;
    /**
     * X axis range the curves were last sampled for; refreshRange compares the live axis range
     * against it.
     */
    private double xMin = 0.0d;
    private double xMax = 0.0d;
    private ReflectiveFunction formula = null;
    private boolean perSeries = false;
    /**
     * Index of the series being sampled, set before each evaluate call so the formula can read it
     * through getCurrentSeries.
     */
    private int currentSeries = 0;

    public StudyFormula() {
        initialize();
    }

    public StudyFormula(int id) {
        super(id);
        initialize();
    }

    public StudyFormula(int groupIndex, int studyIndex) {
        super(groupIndex, studyIndex);
        initialize();
    }

    public StudyFormula(int studyIndex, ReflectiveFunction reflectiveFunction) {
        super(StudyType.Underlying.Custom, studyIndex);
        initialize();
        // Assigned directly rather than through setFormula; initialize has already left dirty
        // true, so the first refreshRange samples this function.
        this.formula = reflectiveFunction;
    }

    protected boolean isNormalized() {
        return this.normalized;
    }

    protected void setNormalized(boolean normalized) {
        this.normalized = normalized;
        // Normalization changes only drawing, not the sampled values, so a repaint is enough and
        // the curves stay valid.
        invalidate();
    }

    protected boolean isPerSeries() {
        return this.perSeries;
    }

    protected void setPerSeries(boolean perSeries) {
        this.perSeries = perSeries;
        invalidateCurves();
    }

    protected int getCurrentSeries() {
        return this.currentSeries;
    }

    public int getSteps() {
        return this.steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
        invalidateCurves();
    }

    public boolean isFillArea() {
        return this.fillArea;
    }

    public void setFillArea(boolean fillArea) {
        this.fillArea = fillArea;
        // Fill and spline affect only drawing, so these setters repaint without marking the curves
        // dirty.
        invalidate();
    }

    public boolean isSpline() {
        return this.spline;
    }

    public void setSpline(boolean spline) {
        this.spline = spline;
        invalidate();
    }

    /**
     * The range getters run refreshRange first, so reading them can trigger a resample and needs
     * attached statistics with a chart.
     */
    public double getCurveMin() {
        refreshRange();
        return this.curveMin;
    }

    public double getCurveMax() {
        refreshRange();
        return this.curveMax;
    }

    public double getXMin() {
        refreshRange();
        return this.xMin;
    }

    public double getXMax() {
        refreshRange();
        return this.xMax;
    }

    public ReflectiveFunction getFormula() {
        return this.formula;
    }

    public void setFormula(ReflectiveFunction reflectiveFunction) {
        this.formula = reflectiveFunction;
        invalidateCurves();
    }

    private void initialize() {
        // Defaults of 50 samples and spline drawing match the serialization defaults. dirty starts
        // true so the first refresh samples the curve.
        this.steps = 50;
        this.fillArea = false;
        this.spline = true;
        this.dirty = true;
        this.normalized = false;
    }

    @Override
    protected void serializeProperties(boolean isLoading, StateStore store) {
        super.serializeProperties(isLoading, store);
        StateStore.IntProperty stepsProperty = new StateStore.IntProperty("Steps", this.steps, 50);
        store.serialize(stepsProperty);
        this.steps = stepsProperty.value;
        StateStore.IntProperty secondStepsProperty = new StateStore.IntProperty("Steps", this.steps, 50);
        store.serialize(secondStepsProperty);
        this.steps = secondStepsProperty.value;
        StateStore.BooleanProperty fillAreaProperty = new StateStore.BooleanProperty("FillArea", this.fillArea, false);
        store.serialize(fillAreaProperty);
        this.fillArea = fillAreaProperty.value;
        StateStore.BooleanProperty splineProperty = new StateStore.BooleanProperty("Spline", this.spline, true);
        store.serialize(splineProperty);
        this.spline = splineProperty.value;
    }

    @Override
    public void bindCalculator() {
        super.bindCalculator();
        // Rebinding the calculator can change what the formula returns, so the cached samples are
        // discarded.
        invalidateCurves();
    }

    protected void computeCurves() {
        // Without a formula, the previous curves and extremes are left as they were.
        if (this.formula == null) {
            return;
        }
        // The extremes start inverted so that the first sampled value replaces both.
        this.curveMin = Double.MAX_VALUE;
        this.curveMax = -Double.MAX_VALUE;
        int seriesCount = this.perSeries ? getSeriesCount() : 1;
        this.curves = new double[seriesCount][];
        for (int series = 0; series < seriesCount; series++) {
            this.curves[series] = new double[this.steps];
            int step = 0;
            while (step < this.steps) {
                // Sample k of n sits at xMin + k * (xMax - xMin) / (n - 1), so the first and last
                // samples land exactly on the axis ends. For example, xMin 0, xMax 10 and 50 steps
                // place sample 49 at 10.
                double x = this.xMin + ((step * (this.xMax - this.xMin)) / ((double) (this.steps - 1)));
                this.currentSeries = series;
                double value = this.formula.evaluate(x);
                this.curves[series][step] = value;
                if (value < this.curveMin) {
                    this.curveMin = value;
                }
                if (value > this.curveMax) {
                    this.curveMax = value;
                }
                step++;
            }
        }
    }

    protected void refreshRange() {
        Axis axisX = getStatistics().getChart().getAxisX();
        Axis.Range range = new Axis.Range(0.0d, 0.0d);
        axisX.getRange(range);
        double min = range.min;
        double max = range.max;
        // Samples are positions along the X range, so any change in that range invalidates them.
        if (!(min == this.xMin && max == this.xMax)) {
            this.xMin = min;
            this.xMax = max;
            this.dirty = true;
        }
        if (this.dirty) {
            // The flag is cleared before computeCurves, so a formula that reads getXMin or getXMax
            // while being sampled finds nothing changed and does not recurse.
            this.dirty = false;
            computeCurves();
        }
    }

    protected void invalidateCurves() {
        this.dirty = true;
        invalidate();
    }

    @Override
    protected boolean paintSeries(ChartGraphics graphics, Rect bounds, boolean reserved, int passNumber, int totalPasses) {
        refreshRange();
        // curves stays null when no formula has ever been sampled, and then nothing is drawn.
        if (this.curves == null) {
            return false;
        }
        int seriesCount = this.perSeries ? getSeriesCount() : 1;
        for (int series = 0; series < seriesCount; series++) {
            drawCurve(graphics, bounds.copy(), reserved, passNumber, totalPasses, null, this.curves[series]);
        }
        return false;
    }

    protected boolean drawCurve(ChartGraphics graphics, Rect bounds, boolean reserved, int passNumber, int totalPasses, double[] xValues, double[] values) {
        // Nothing is drawn while the chart's drawing is suspended or when there are no samples.
        if (getStatistics().getChart().getDrawingState().isSuspended()) {
            return false;
        }
        if (values == null || values.length == 0) {
            return false;
        }
        Axis statisticsAxis = getStatistics().getAxis();
        // The Y axis is resolved in this order: the study's own axis, then the statistics axis,
        // then the chart's main Y axis.
        Axis axisY = getAxis() != null ? getAxis() : statisticsAxis != null ? statisticsAxis : getStatistics().getChart().getAxisY();
        Axis axisX = getStatistics().getChart().getAxisX();
        Axis.Range range = new Axis.Range(0.0d, 0.0d);
        axisY.getRange(range);
        double min = range.min;
        double max = range.max;
        int length = values.length;
        CorePoint[] points = CorePoint.createArray(length);
        if (xValues != null) {
            for (int k = 0; k < length; k++) {
                double x = xValues[k];
                double y = values[k];
                points[k].setX(axisX.valueToPixel(x));
                points[k].setY(axisY.valueToPixel(scaleValue(y, min, max)));
            }
        } else {
            // Without x values, points are spread with the same formula as in computeCurves, so
            // each sample lines up with the x it was evaluated at.
            double stepWidth = (this.xMax - this.xMin) / ((double) (length - 1));
            for (int k = 0; k < length; k++) {
                double x = this.xMin + ((k * (this.xMax - this.xMin)) / ((double) (length - 1)));
                double y = values[k];
                points[k].setX(axisX.valueToPixel(x));
                points[k].setY(axisY.valueToPixel(scaleValue(y, min, max)));
            }
        }
        // Drawing is clipped to the plot area, and the clip is cleared afterwards so later drawing
        // is not restricted.
        CoreRegion clip = new CoreRegion(getStatistics().getChart().getPlotBounds().copy());
        graphics.setClip(clip);
        CorePen pen = createLineStyle();
        if (this.fillArea) {
            // Close the curve down to the axis minimum and fill it semi-transparently
            int baseline = axisY.valueToPixel(min);
            pen.setAlignment(1);
            CorePath path = new CorePath();
            if (this.spline) {
                path.addCurve(points);
            } else {
                path.addLines(points);
            }
            // After the curve, the path runs along the baseline from the last point back to the
            // first before it is closed.
            path.addLine(points[length - 1].getX(), baseline, points[0].getX(), baseline);
            path.closeFigure();
            // Alpha 128 of 255 makes the fill roughly half transparent in the pen's color.
            CoreBrush brush = new SolidBrush(Color.fromArgb(128, pen.getColor().copy()).copy());
            graphics.fillPath(brush, path);
            graphics.drawPath(pen, path);
            brush.dispose();
            path.dispose();
        } else {
            // A tension of 0.5 draws a smoothed curve; 0 draws straight segments between the
            // points.
            graphics.drawCurve(pen, points, 0, length - 1, this.spline ? 0.5f : 0.0f);
        }
        pen.dispose();
        graphics.setClip(null);
        clip.dispose();
        return false;
    }

    /**
     * When normalized and the curve is not flat, maps curveMin..curveMax linearly onto the axis
     * min..max. For example, a curve from 0 to 0.4 on an axis from 0 to 100 puts 0.2 at 50. A flat
     * curve, or normalization turned off, returns the value unchanged.
     */
    private double scaleValue(double value, double min, double max) {
        return this.normalized && this.curveMax > this.curveMin ? (((value - this.curveMin) / (this.curveMax - this.curveMin)) * (max - min)) + min : value;
    }

    @Override
    public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object object) {
        // Cached state comes across as well, including the curves array reference, the dirty flag
        // and the sampled range, so the copy can draw without resampling.
        super.copyFrom((StudyFormula) object);
        this.spline = ((StudyFormula) object).spline;
        this.steps = ((StudyFormula) object).steps;
        this.fillArea = ((StudyFormula) object).fillArea;
        this.normalized = ((StudyFormula) object).normalized;
        this.dirty = ((StudyFormula) object).dirty;
        this.curves = ((StudyFormula) object).curves;
        this.curveMin = ((StudyFormula) object).curveMin;
        this.curveMax = ((StudyFormula) object).curveMax;
        this.xMin = ((StudyFormula) object).xMin;
        this.xMax = ((StudyFormula) object).xMax;
        this.formula = ((StudyFormula) object).formula;
        this.perSeries = ((StudyFormula) object).perSeries;
        this.currentSeries = ((StudyFormula) object).currentSeries;
        return this;
    }

    public static Assembly GetAssembly() {
        return new ChartFX_WinForms_Statistical();
    }
}
