/*
 * Draws a probability density, cumulative or inverse cumulative curve for one distribution family,
 * chosen from the study ID in initialize. It plugs into the sampling and drawing of StudyFormula:
 * initialize registers EvaluateDistribution by name as the formula, and StudyFormula calls it at
 * each sample position across the X axis. Each call maps the axis position onto the from/to
 * interval and passes it, with up to two integer shape parameters, to the Distributions routines.
 * Changing from, to or the parameters marks the cached curve dirty, so the next paint resamples
 * it.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.Distributions;
import com.belnevo.chartfx.desktop.statistical.internal.ReflectiveFunction;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalItem;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Reflection.Assembly;

public final class StudyDistribution extends StudyFormula implements StatisticalItem {
    /**
     * Lower end of the distribution's own x interval that the X axis is stretched over; like to,
     * it is replaced by the family default in initialize.
     */
    private double from = 0.0d;
    private double to = 0.0d;
    /**
     * Shape parameters read by EvaluateDistribution: element 0 is the first parameter and element
     * 1 the second, and a missing element falls back to 10.
     */
    private double[] customParams = null;
    private int distributionKind = 0;

    public StudyDistribution() {
        initialize();
    }

    public StudyDistribution(int studyIndex) {
        super(StudyType.Underlying.Distribution, studyIndex);
        initialize();
    }

    public double getFrom() {
        return this.from;
    }

    public void setFrom(double from) {
        this.from = from;
        invalidateCurves();
    }

    public double getTo() {
        return this.to;
    }

    public void setTo(double to) {
        this.to = to;
        invalidateCurves();
    }

    public double[] getCustomParams() {
        return this.customParams;
    }

    public void setCustomParams(double[] customParams) {
        this.customParams = customParams;
        invalidateCurves();
    }

    private void initialize() {
        // Field initializers have already run, so from and to are still zero here. The Bounds
        // built from them only carries values that setDefaultBounds overwrites. The kind must be
        // set first, because setDefaultBounds switches on it.
        this.distributionKind = getID() % groupStride;
        Bounds bounds = new Bounds(this.from, this.to);
        setDefaultBounds(bounds);
        this.from = bounds.min;
        this.to = bounds.max;
        // The string must match the public method name below, because the formula is resolved by
        // reflection.
        setFormula(new ReflectiveFunction(this, "EvaluateDistribution"));
        // Normalized, so the curve's own min and max are stretched onto the Y axis range, and
        // filled as an area by default.
        setNormalized(true);
        setFillArea(true);
    }

    @Override
    protected void serializeProperties(boolean isLoading, StateStore store) {
        super.serializeProperties(isLoading, store);
        // The same call path both saves and loads: the property carries the current value and a
        // NaN default, and whatever the store leaves in value is written back to the field.
        StateStore.DoubleProperty fromProperty = new StateStore.DoubleProperty("From", this.from, Double.NaN);
        store.serialize(fromProperty);
        this.from = fromProperty.value;
        StateStore.DoubleProperty toProperty = new StateStore.DoubleProperty("To", this.to, Double.NaN);
        store.serialize(toProperty);
        this.to = toProperty.value;
        this.customParams = (double[]) Array.unwrap((Array) store.serialize("CustomParams", Array.wrap(this.customParams), null, 32));
    }

    public double EvaluateDistribution(double axisValue) {
        // Maps the axis position linearly onto the [from, to] interval
        double x = (((axisValue - getXMin()) / (getXMax() - getXMin())) * (this.to - this.from)) + this.from;
        // For example, with the X axis running from 0 to 100, from -4 and to 4, an axis value of
        // 25 gives x = 0.25 * 8 - 4 = -2. getXMin and getXMax run refreshRange, but during
        // sampling the dirty flag is already cleared, so no nested resample starts.
        int secondParam = 10;
        // Parameters are truncated to int; for example customParams {5.7} gives firstParam 5 and
        // secondParam 10.
        int firstParam = (this.customParams == null || this.customParams.length < 1) ? 10 : (int) this.customParams[0];
        if (this.customParams != null && this.customParams.length >= 2) {
            secondParam = (int) this.customParams[1];
        }
        switch (this.distributionKind) {
            case DistributionFormula.Underlying.NORMAL_VALUE:
                return Distributions.normalPdf(x);
            case DistributionFormula.Underlying.T:
                return Distributions.studentTPdf(x, firstParam);
            case DistributionFormula.Underlying.F:
                return Distributions.fPdf(x, firstParam, secondParam);
            case DistributionFormula.Underlying.ChiSquare:
                return Distributions.chiSquarePdf(x, firstParam);
            case DistributionFormula.Underlying.CumulativeNormal:
                return Distributions.normalCdf(x);
            case DistributionFormula.Underlying.CumulativeT:
                return Distributions.studentTCdf(x, firstParam);
            case DistributionFormula.Underlying.CumulativeF:
                return Distributions.fCdf(x, firstParam, secondParam);
            case DistributionFormula.Underlying.CumulativeChiSquare:
                return Distributions.chiSquareCdf(x, firstParam);
            case DistributionFormula.Underlying.InverseCumulativeNormal:
                return Distributions.normalInverse(x);
            case DistributionFormula.Underlying.InverseCumulativeT:
                return Distributions.studentTInverse(x, firstParam);
            case DistributionFormula.Underlying.InverseCumulativeF:
                return Distributions.fInverse(x, firstParam, secondParam);
            case DistributionFormula.Underlying.InverseCumulativeChiSquare:
                return Distributions.chiSquareInverse(x, firstParam);
            // An unrecognized kind returns x unchanged, which draws a straight line across the
            // interval.
            default:
                return x;
        }
    }

    /**
     * Writes the default interval for the current kind into the given Bounds in place: ±4 for
     * normal, ±6 for t, 0 to 5 for F, 0 to 10 for chi-square. All inverse kinds get 0.025 to
     * 0.975, because their input is a probability rather than a quantile.
     */
    public void setDefaultBounds(Bounds bounds) {
        switch (this.distributionKind) {
            case DistributionFormula.Underlying.NORMAL_VALUE:
            case DistributionFormula.Underlying.CumulativeNormal:
                bounds.min = -4.0d;
                bounds.max = 4.0d;
                return;
            case DistributionFormula.Underlying.T:
            case DistributionFormula.Underlying.CumulativeT:
                bounds.min = -6.0d;
                bounds.max = 6.0d;
                return;
            case DistributionFormula.Underlying.F:
            case DistributionFormula.Underlying.CumulativeF:
                bounds.min = 0.0d;
                bounds.max = 5.0d;
                return;
            case DistributionFormula.Underlying.ChiSquare:
            case DistributionFormula.Underlying.CumulativeChiSquare:
                bounds.min = 0.0d;
                bounds.max = 10.0d;
                return;
            case DistributionFormula.Underlying.InverseCumulativeNormal:
            case DistributionFormula.Underlying.InverseCumulativeT:
            case DistributionFormula.Underlying.InverseCumulativeF:
            case DistributionFormula.Underlying.InverseCumulativeChiSquare:
                bounds.min = 0.025d;
                bounds.max = 0.975d;
                return;
            default:
                bounds.min = 0.0d;
                bounds.max = 1.0d;
                return;
        }
    }

    @Override
    public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object object) {
        // The cast throws ClassCastException unless the source is a StudyDistribution. The
        // customParams array reference is assigned directly, so both objects see later changes to
        // its elements.
        super.copyFrom((StudyDistribution) object);
        this.from = ((StudyDistribution) object).from;
        this.to = ((StudyDistribution) object).to;
        this.customParams = ((StudyDistribution) object).customParams;
        this.distributionKind = ((StudyDistribution) object).distributionKind;
        return this;
    }

    public static Assembly GetAssembly() {
        return new ChartFX_WinForms_Statistical();
    }

    /**
     * Mutable min/max pair, used as an out-parameter by setDefaultBounds.
     */
    public static class Bounds {
        public double max = 0.0d;
        public double min = 0.0d;

        public Bounds(double min, double max) {
            this.min = min;
            this.max = max;
        }
    }
}
