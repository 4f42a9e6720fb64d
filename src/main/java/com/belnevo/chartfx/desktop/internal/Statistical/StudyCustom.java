/*
 * A header or custom row that sets no lines of its own: by default it is bold, unindented and not
 * interactive. Its color is an explicit value or, when that is empty, the series color.
 * Serialization adds Color to the base properties.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalItem;
import com.belnevo.sfxnet.System.Drawing.Color;
import com.belnevo.sfxnet.System.Reflection.Assembly;

public final class StudyCustom extends StudyInteractive implements StatisticalItem
{
    ////#region Fields and Properties
    private Color color = new Color();

    public StudyCustom()
    {
        this.applyDefaults();
    }
    public StudyCustom(int id)
    {
        // This constructor does not call applyDefaults, so the row stays indented, not bold and
        // interactive as set up by the base classes.
        super(id);
    }
    public StudyCustom(int studyIndex, String text)
    {
        // The id becomes studyIndex + Custom * 100, and the text is set after the defaults so it
        // overrides any looked-up text.
        super(StudyType.Underlying.Custom, studyIndex);
        this.applyDefaults();
        this.setText(text);
    }

    @Override
    public Color getColor()
    {
        return this.getCustomColor();
    }
    public Color getCustomColor() {
        // An empty explicit color falls back to the series color.
        if (this.color.isEmpty()) {
            return this.getSeriesColor();
        }
        return this.color;
    }
    public void setColor(Color value)
    {
        this.color.assign(value);
    }
    ////#endregion

    private void applyDefaults()
    {
        this.setBold(true);
        this.setIndented(false);
        this.setInteractive(false);
    }

    ////#region Serialization
    @Override
    protected void serializeProperties(boolean isLoading, StateStore visitor)
    {
        super.serializeProperties(isLoading, visitor);

        StateStore.ColorValue cvs = new StateStore.ColorValue("Color", this.color);
        visitor.visit(cvs);
        this.color.assign(cvs.value);
    }
    ////#endregion

    public boolean hasCustomColor()
    {
        return !this.color.isEmpty();
    }

    @Override
    public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object obj) {
        super.copyFrom((StudyCustom) obj);
        this.color.assign(((StudyCustom)obj).color);

        return this;
    }

    public void resetOptions()
    {
        this.resetColor();
    }

    public void resetColor()
    {
        // Unlike StudyConstant, nothing is re-styled here; the empty color only takes effect on
        // the next getColor call.
        this.color = new Color();
    }

    public static Assembly GetAssembly() {
        return new ChartFX_WinForms_Statistical();
    }
}
