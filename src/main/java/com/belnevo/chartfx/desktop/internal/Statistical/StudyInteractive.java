/*
 * Abstract base for statistical studies that can be shown, hidden and drawn against a chosen Y
 * axis. Visibility changes go through setVisible, which calls the onShow or onHide hook only when
 * the state actually flips. Detach runs the hide hook for a visible study before the base class
 * detaches. getAxisForSeries and getSeriesColor resolve the axis and color from the attached
 * statistics object and fall back when parts of it are absent.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Axis;
import com.belnevo.chartfx.desktop.internal.GalleryHolder;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalItem;
import com.belnevo.sfxnet.System.Drawing.Color;
import com.belnevo.sfxnet.System.Reflection.Assembly;

public abstract class StudyInteractive extends Study implements GalleryHolder, StatisticalItem {
    private boolean visible = false;
    /**
     * True after every constructor, while visible starts false; both match the serialization
     * defaults.
     */
    private boolean interactive = false;
    private Axis axis = null;

    public StudyInteractive() {
        this.interactive = true;
    }

    public StudyInteractive(int id) {
        super(id);
        this.interactive = true;
    }

    public StudyInteractive(int groupIndex, int studyIndex) {
        super(groupIndex, studyIndex);
        this.interactive = true;
    }

    @Override
    public boolean isInteractive() {
        return this.interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
        invalidate();
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void setVisible(boolean visible) {
        // The hooks run before the field changes, so isVisible still returns the old state inside
        // onShow or onHide. Setting the same value again does nothing.
        if (visible != this.visible) {
            if (visible) {
                onShow();
            } else {
                onHide();
            }
            this.visible = visible;
        }
    }

    public Axis getAxis() {
        return this.axis;
    }

    public void setAxis(Axis axis) {
        this.axis = axis;
        bindCalculator();
    }

    @Override
    protected void serializeProperties(boolean isLoading, StateStore store) {
        super.serializeProperties(isLoading, store);
        StateStore.BooleanProperty interactiveProperty = new StateStore.BooleanProperty("Interactive", this.interactive, true);
        store.serialize(interactiveProperty);
        this.interactive = interactiveProperty.value;
        StateStore.BooleanProperty visibleProperty = new StateStore.BooleanProperty("Visible", this.visible, false);
        store.serialize(visibleProperty);
        this.visible = visibleProperty.value;
        // The axis is stored as an object, with null as its default.
        this.axis = (Axis) store.serialize("Axis", this.axis, null, 0);
    }

    protected void onShow() {
        invalidate();
    }

    protected void onHide() {
        invalidate();
    }

    @Override
    public void Detach() {
        if (isVisible()) {
            // Runs onHide while the study is still attached; the visible field itself is not reset
            // here.
            onHide();
        }
        super.Detach();
    }

    protected Color getSeriesColor() {
        // Without attached statistics or an environment, the default color is returned instead of
        // a study-specific one.
        if (getStatistics() == null || getStatistics().getEnvironment() == null) {
            return Color.Default;
        }
        return getStatistics().getEnvironment().getStudyColor(getID());
    }

    /**
     * Axis lookup order: the statistics object's axis wins, then the axis set on this study, then
     * the Y axis from the series attributes when that series index exists, and finally the chart's
     * main Y axis.
     */
    protected Axis getAxisForSeries(int series) {
        Axis seriesAxis = getStatistics().getAxis();
        if (seriesAxis == null) {
            if (this.axis != null) {
                seriesAxis = this.axis;
            } else if (getStatistics().getChart().getSeriesAttributes().getCount() > series) {
                seriesAxis = getStatistics().getChart().getSeriesAttributes().getItemSeriesAttributes(series).getAxisY();
            } else {
                seriesAxis = getStatistics().getChart().getAxisY();
            }
        }
        return seriesAxis;
    }

    @Override
    public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object object) {
        // The cast throws ClassCastException unless the source is a StudyInteractive; the axis
        // reference is shared rather than duplicated.
        super.copyFrom((StudyInteractive) object);
        this.visible = ((StudyInteractive) object).visible;
        this.interactive = ((StudyInteractive) object).interactive;
        this.axis = ((StudyInteractive) object).axis;
        return this;
    }

    public static Assembly GetAssembly() {
        return new ChartFX_WinForms_Statistical();
    }
}
