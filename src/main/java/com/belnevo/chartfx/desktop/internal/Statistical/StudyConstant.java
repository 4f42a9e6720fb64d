/*
 * Shows a study's value on the chart as one custom grid line per covered series, each placed on
 * the axis of its series. ensureGridLines creates the lines lazily and resizes the array to the
 * current series count. applyGridLineStyle pushes color, style, width, text and label visibility
 * to every line, and the setters call it. onShow adds the lines to their axis collections and
 * hides their legend entries, and onHide removes both. onValueChanged writes the calculated value
 * into each line, and bindCalculator hides, rebinds and shows again so the lines match the new
 * series.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.CustomGridLine;
import com.belnevo.chartfx.desktop.internal.CustomGridLineCollection;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalItem;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Drawing.Color;
import com.belnevo.sfxnet.System.Drawing.Drawing2D.DashStyle;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.ArrayLike;
import com.belnevo.sfxnet.internal.MathHelper;

public final class StudyConstant extends StudyInteractive implements StatisticalItem
{
    ////#region Fields and Properties
    private CustomGridLine[] gridLines = null;

    /**
     * An empty color means the color is derived in getColor rather than fixed.
     */
    private Color color = new Color();
    private int lineStyle = 0;
    private int lineWidth = 0;
    private boolean showLabel = false;

    public StudyConstant()
    {
        this.lineWidth = 1;
    }

    public StudyConstant(int id)
    {
        super(id);
        this.lineWidth = 1;
    }

    public StudyConstant(int groupIndex, int studyIndex)
    {
        super(groupIndex, studyIndex);
        this.lineWidth = 1;
    }

    @Override
    public String getText() { return super.getText(); }
    @Override
    public void setText(String value) { super.setText(value);
        this.applyGridLineStyle(); }

    @Override
    public Color getColor() {
        // With no explicit color a labelled line returns Color.Empty, and an unlabelled line takes
        // its series color.
        if (this.color.isEmpty()) {
            if (this.showLabel) {
                return Color.Empty;
            }
            return this.getSeriesColor();
        }
        return this.color;
    }
    public void setColor(Color value)
    {
        this.color.assign(value);
        this.applyGridLineStyle();
    }

    public int getLineStyle() { return this.lineStyle; }
    public void setLineStyle(int value)
    {
        this.lineStyle = value;
        this.applyGridLineStyle();
    }

    public int getLineWidth() { return this.lineWidth; }
    public void setLineWidth(int value)
    {
        this.lineWidth = value;
        this.applyGridLineStyle();
    }

    public boolean isShowLabel() { return this.showLabel; }
    public void setShowLabel(boolean value)
    {
        this.showLabel = value;
        this.applyGridLineStyle();
    }

    /**
     * Creates or resizes the lines first, so the array returned matches the current series count.
     */
    public ArrayLike getGridLines() {
        this.ensureGridLines();
        return  Array.wrap(this.gridLines);
    }
    ////#endregion

    ////#region Serialization
    @Override
    protected void serializeProperties(boolean isLoading, StateStore visitor)
    {
        super.serializeProperties(isLoading, visitor);

        StateStore.ColorValue cvs = new StateStore.ColorValue("Color", this.color);
        visitor.visit(cvs);
        this.color.assign(cvs.value);

        StateStore.IntValue ivs = new StateStore.IntValue("LineWidth", this.lineWidth, 2);
        visitor.visit(ivs);
        this.lineWidth = ivs.value;
        
        // The line style is stored by its DashStyle name and turned back into a number when
        // loaded.
        this.lineStyle = DashStyle.Converter.valueOf(visitor.visitString("LineStyle", DashStyle.Converter.nameOf(this.lineStyle), DashStyle.Converter.nameOf(0)));
        StateStore.BoolValue bvs = new StateStore.BoolValue("ShowLabel", this.showLabel, false);
        visitor.visit(bvs);
        this.showLabel = bvs.value;
    }
    ////#endregion

    private CustomGridLine createGridLine(int index)
    {
        // Each line is bound to its series index, which onShow later uses to find the series'
        // axis.
        CustomGridLine gl = new CustomGridLine();
        gl.setFlags(192);
        gl.setAlignment(2);
        gl.setOrientation(1);
        gl.getBinding().setSeries(index);
        return gl;
    }

    private void ensureGridLines()
    {
        // First call: builds one line per series, styles them and writes the current values into
        // them.
        if (this.gridLines == null)
        {
            this.gridLines = new CustomGridLine[this.getSeriesCount()];
            for (int i = 0; i < this.getSeriesCount(); i++)
            {
                this.gridLines[i] = this.createGridLine(i);
            }
            applyGridLineStyle();
            this.onValueChanged();
        }
        else if (gridLines.length != this.getSeriesCount())
        {
            // An array can't be resized directly, so create a new one
            // and copy the elements of the original into it
            CustomGridLine[] newArray, oldArray = this.gridLines;
            int oldCount = gridLines.length;

            this.gridLines = new CustomGridLine[this.getSeriesCount()];
            newArray = this.gridLines;

            Array.copy(Array.wrap(oldArray), 0, Array.wrap(newArray), 0,
                    MathHelper.min(this.getSeriesCount(), oldCount)
            );

            if (this.getSeriesCount() > oldCount)
            {
                for (int i = oldCount; i < this.getSeriesCount(); i++)
                {
                    newArray[i] = this.createGridLine(i);
                }
            }
            this.gridLines = newArray;
            this.applyGridLineStyle();
        }
    }

    private void applyGridLineStyle()
    {
        if (this.gridLines != null)
        {
            CustomGridLine gridLine = null;
            // The loop runs to the series count, so the array must already match it, which
            // ensureGridLines makes sure of.
            for (int i = 0; i < this.getSeriesCount(); i++)
            {
                gridLine = this.gridLines[i];
                gridLine.setColor(this.getColor());
                gridLine.setLineStyle(this.lineStyle);
                gridLine.setWidth(this.lineWidth);
                gridLine.setText(this.getText());
                gridLine.setShowText(this.showLabel);
            }
        }
    }

    @Override
    public void bindCalculator()
    {
        // Lines are taken off their axes before rebinding, because the series count and so the
        // array may change, and are put back afterwards.
        if (this.isVisible())
        {
            this.onHide();
        }

        super.bindCalculator();

        if (this.isVisible())
        {
            this.onShow();
        }
    }

    @Override
    protected void onShow()
    {
        if (this.getStatistics() != null)
        {
            this.ensureGridLines();
            for (CustomGridLine gridLine : this.gridLines)
            {
                // A line already in the axis collection keeps its index; otherwise it is appended
                // and its index is the old count. That index then hides the line's legend entry.
                CustomGridLineCollection coll = this.getAxisForSeries(gridLine.getBinding().getSeries()).getCustomGridLines();
                int index = coll.indexOf(gridLine);
                if (index < 0)
                {
                    index = coll.getCount();
                    coll.Add(gridLine);
                }
                this.getStatistics().getChart().getLegend().getItemAttributes().getAttribute(coll, index).setVisible(false);
            }
        }
    }

    @Override
    protected void onHide()
    {
        if (this.getStatistics() != null && this.gridLines != null)
        {
            for (CustomGridLine gridLine : this.gridLines)
            {
                // Lines that are not attached to an axis are skipped.
                if (gridLine.getAxis() != null)
                {
                    CustomGridLineCollection coll = gridLine.getAxis().getCustomGridLines();
                    int index = coll.indexOf(gridLine);
                    if (index >= 0)
                    {
                        // The legend attribute is removed before the line because both are looked
                        // up by the same collection index.
                        this.getStatistics().getChart().getLegend().getItemAttributes().removeAttribute(coll,index);
                        coll.removeAt(index);
                    }
                }
            }
        }
    }

    @Override
    protected void onValueChanged()
    {
        super.onValueChanged();

        // Nothing is written until the lines exist; they are created in onShow or getGridLines.
        if (this.gridLines == null)
        {
            return;
        }
        this.ensureGridLines();

        CustomGridLine gridLine;
        double value;
        int i;
        for (i = 0; i < this.getSeriesCount(); i++)
        {
            gridLine = this.gridLines[i];
            value = this.calculateValue(i);
            // A NaN value leaves the line's previous value in place.
            if (!com.belnevo.sfxnet.System.Double.isNaN(value))
            {
                gridLine.setValue(value);
                this.getCalculator().getItemCalculator(i).getSeries();
            }
        }
    }

    public boolean hasCustomColor()
    {
        return !this.color.isEmpty();
    }

    @Override
    public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object obj) {
        super.copyFrom((StudyConstant) obj);
        // The grid line array is shared with the source, not copied.
        this.gridLines = ((StudyConstant) obj).gridLines;
        this.color.assign(((StudyConstant) obj).color);
        this.lineStyle = ((StudyConstant) obj).lineStyle;
        this.lineWidth = ((StudyConstant) obj).lineWidth;
        this.showLabel = ((StudyConstant) obj).showLabel;

        return this;
    }

    public void resetOptions()
    {
        this.resetColor();
    }

    public void resetColor()
    {
        // A new empty Color makes getColor fall back to its derived color, and the lines are
        // re-styled at once.
        this.color = new Color();
        this.applyGridLineStyle();
    }

    public static Assembly GetAssembly() {
        return new ChartFX_WinForms_Statistical();
    }
}
