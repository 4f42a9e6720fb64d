package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.Distributions;
import com.belnevo.chartfx.desktop.statistical.internal.ReflectiveFunction;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalItem;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Reflection.Assembly;

public final class StudyDistribution extends StudyFormula implements StatisticalItem {
    private double from = 0.0d;
    private double to = 0.0d;
    private double[] customParams = null;
    private int distributionKind = 0;

    public StudyDistribution() {
        initialize();
    }

    public StudyDistribution(int i) {
        super(4, i);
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
        this.distributionKind = getID() % 100;
        Bounds bounds = new Bounds(this.from, this.to);
        setDefaultBounds(bounds);
        this.from = bounds.min;
        this.to = bounds.max;
        setFormula(new ReflectiveFunction(this, "EvaluateDistribution"));
        setNormalized(true);
        setFillArea(true);
    }

    @Override
    protected void serializeProperties(boolean flag, StateStore store) {
        super.serializeProperties(flag, store);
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
        int secondParam = 10;
        int firstParam = (this.customParams == null || this.customParams.length < 1) ? 10 : (int) this.customParams[0];
        if (this.customParams != null && this.customParams.length >= 2) {
            secondParam = (int) this.customParams[1];
        }
        switch (this.distributionKind) {
            case 0:
                return Distributions.normalPdf(x);
            case 1:
                return Distributions.studentTPdf(x, firstParam);
            case 2:
                return Distributions.fPdf(x, firstParam, secondParam);
            case 3:
                return Distributions.chiSquarePdf(x, firstParam);
            case 4:
                return Distributions.normalCdf(x);
            case 5:
                return Distributions.studentTCdf(x, firstParam);
            case 6:
                return Distributions.fCdf(x, firstParam, secondParam);
            case 7:
                return Distributions.chiSquareCdf(x, firstParam);
            case 8:
                return Distributions.normalInverse(x);
            case 9:
                return Distributions.studentTInverse(x, firstParam);
            case 10:
                return Distributions.fInverse(x, firstParam, secondParam);
            case 11:
                return Distributions.chiSquareInverse(x, firstParam);
            default:
                return x;
        }
    }

    public void setDefaultBounds(Bounds bounds) {
        switch (this.distributionKind) {
            case 0:
            case 4:
                bounds.min = -4.0d;
                bounds.max = 4.0d;
                return;
            case 1:
            case 5:
                bounds.min = -6.0d;
                bounds.max = 6.0d;
                return;
            case 2:
            case 6:
                bounds.min = 0.0d;
                bounds.max = 5.0d;
                return;
            case 3:
            case 7:
                bounds.min = 0.0d;
                bounds.max = 10.0d;
                return;
            case 8:
            case 9:
            case 10:
            case 11:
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
        super.copyFrom((StudyFormula) ((StudyDistribution) object));
        this.from = ((StudyDistribution) object).from;
        this.to = ((StudyDistribution) object).to;
        this.customParams = ((StudyDistribution) object).customParams;
        this.distributionKind = ((StudyDistribution) object).distributionKind;
        return this;
    }

    public static Assembly GetAssembly() {
        return new ChartFX_WinForms_Statistical();
    }

    public static class Bounds {
        public double max = 0.0d;
        public double min = 0.0d;

        public Bounds(double min, double max) {
            this.min = min;
            this.max = max;
        }
    }
}
