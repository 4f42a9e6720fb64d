/*
 * Draws an interval chart that can overlay a fitted normal curve, shaded into bands split by two
 * draggable limits, and labels the share of that normal distribution lying in each band. The
 * limits are stored as interval indices; the setters, onCalculated and mouse dragging turn them
 * into left and right tail fractions using the first item calculator's z-score and the normal CDF.
 * paint draws the curve during the background stage, hands the bars to galleryType, and then draws
 * the limit bars and their labels during the foreground stage. Mouse handling hit-tests the bars
 * against mBounds, which only drawLimits fills, so dragging works only after the limits have been
 * painted once; mDragTarget carries the grabbed side from MouseDown through MouseMove until
 * MouseUp.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Internal.IGalleryType;
import com.belnevo.chartfx.desktop.internal.Internal.IMouseX;
import com.belnevo.chartfx.desktop.internal.ChartRectangle;
import com.belnevo.chartfx.desktop.internal.ChartCommand;
import com.belnevo.chartfx.desktop.internal.GalleryHolder;
import com.belnevo.chartfx.desktop.internal.ColorSetting;
import com.belnevo.chartfx.desktop.internal.PlotPoint;
import com.belnevo.chartfx.desktop.internal.Projection;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.Distributions;
import com.belnevo.sfxnet.System.Drawing.Color;
import com.belnevo.sfxnet.System.Drawing.SolidBrush;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.MathHelper;
import com.belnevo.sfxnet.internal.Control;
import com.belnevo.sfxnet.internal.GraphicsPath;
import com.belnevo.sfxnet.internal.ValueType;
import com.belnevo.sfxnet.internal.IntRectangle;
import com.belnevo.sfxnet.internal.FloatPoint;
import com.belnevo.sfxnet.internal.MouseArgs;
import com.belnevo.sfxnet.internal.MouseEventArgs;
import com.belnevo.sfxnet.internal.Brush;
import com.belnevo.sfxnet.internal.SizeValue;
import com.belnevo.sfxnet.internal.Pen;
import com.belnevo.sfxnet.internal.StringFormat;
import com.belnevo.sfxnet.internal.Cursors;

import java.util.Arrays;
import java.util.EnumSet;

public abstract class IntervalChartWithNormal extends com.belnevo.chartfx.desktop.internal.Statistical.IntervalChart implements com.belnevo.chartfx.desktop.internal.Internal.IGalleryType, com.belnevo.chartfx.desktop.internal.Internal.IMouseX, GalleryHolder
{
    /**
     * Names the limit bar being dragged or hovered; the class code stores this as a plain int in
     * mDragTarget and compares it with the int constants of Underlying, not with the enum values.
     */
    private enum Side
    {
        None(0),
        Left(1),
        Right(1 << 1);

        public final Underlying mUnderlyingValue;

        Side(int underlyingValue)
        {
            mUnderlyingValue = new Underlying(underlyingValue);
        }

        /**
         * Wraps a Side value as a bit-valued enum object, so a set of sides can be packed into one
         * int and unpacked again.
         */
        public static class Underlying extends com.belnevo.sfxnet.System.Enum
        {
            public static final int None = 0;
            public static final int Left = 1;
            public static final int Right = 2;
            public int mValue;

            public Underlying()
            {
                this(0);
            }

            public Underlying(int mValue)
            {
                this.mValue = mValue;
            }

            public Underlying(Side side)
            {
                assign(side.mUnderlyingValue);
            }

            @Override
            public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object object)
            {
                super.copyFrom(object);
                mValue = ((Underlying) object).mValue;
                return this;
            }

            public Underlying assign(Underlying underlying)
            {
                return (Underlying) copyFrom(underlying);
            }

            public Underlying copy()
            {
                return (Underlying) memberwiseClone();
            }

            public static Underlying fromValue(int value)
            {
                return new Underlying(value);
            }

            public static int toInt(Underlying underlying)
            {
                return underlying.mValue;
            }

            public static int enumToInt(com.belnevo.sfxnet.System.Enum value)
            {
                return toInt((Underlying) value);
            }

            public static int objectToInt(com.belnevo.sfxnet.System.Object object)
            {
                return toInt((Underlying) object);
            }

            public boolean isFlags()
            {
                return false;
            }

            public static Underlying fromEnum(Side side)
            {
                return side.mUnderlyingValue;
            }

            /**
             * ORs the bit values of every side in the set; for example {Left, Right} gives 1 | 2 =
             * 3, and an empty set gives 0.
             */
            public static Underlying fromSet(EnumSet<Side> set)
            {
                int value = 0;
                for (Side side : set)
                {
                    value |= side.mUnderlyingValue.mValue;
                }
                return new Underlying(value);
            }

            /**
             * Needs an exact match against a single side's value, so a combined value such as 3
             * throws IllegalArgumentException.
             */
            public static Side toEnum(Underlying underlying)
            {
                for (Side side : Side.values())
                {
                    if (side.mUnderlyingValue.mValue == underlying.mValue)
                    {
                        return side;
                    }
                }
                throw new IllegalArgumentException();
            }

            /**
             * Walks the sides in ordinal order and adds each one whose bits are all present in the
             * value still left, removing those bits as it goes; for example 3 yields Left and
             * Right.
             */
            public static EnumSet<Side> toSet(Underlying underlying)
            {
                Side[] sides = Side.values();
                Arrays.sort(sides);
                EnumSet<Side> set = EnumSet.noneOf(Side.class);
                int remaining = underlying.mValue;
                for (Side side : sides)
                {
                    if ((side.mUnderlyingValue.mValue & remaining) == side.mUnderlyingValue.mValue)
                    {
                        remaining -= side.mUnderlyingValue.mValue;
                        set.add(side);
                    }
                }
                return set;
            }

            public Enum<?> asEnum()
            {
                return toEnum(this);
            }

            public EnumSet<?> asEnumSet()
            {
                return toSet(this);
            }

            protected boolean valueEquals(com.belnevo.sfxnet.System.Object object)
            {
                if (object == null)
                {
                    return false;
                }
                if (!object.getClass().equals(Underlying.class))
                {
                    return false;
                }
                return mValue == ((Underlying) object).mValue;
            }

            protected int valueHashCode()
            {
                return Underlying.class.hashCode() + mValue;
            }

            public static Assembly GetAssembly()
            {
                return new ChartFX_WinForms_Statistical();
            }

            public com.belnevo.sfxnet.System.Enum copyEnum()
            {
                return copy();
            }

            public ValueType copyValue()
            {
                return copy();
            }
        }
    }

    /**
     * Starts both limits at the outer edges, left at index 0 and right at getIntervals(), with
     * both the curve and the limits switched on.
     */
    public IntervalChartWithNormal()
    {
        mShowNormal = false;
        mLimitsColor = new ColorSetting();
        mShowLimits = false;
        mPercentageLeft = 0.0;
        mPercentageRight = 0.0;
        mLimitLeft = 0;
        mLimitRight = 0;
        mDragTarget = Side.Underlying.None;
        mBounds = new ChartRectangle();
        mLimitRight = this.getIntervals();
        mShowLimits = true;
        mShowNormal = true;
        mLimitsColor.setDefault(6);
    }

    public boolean isShowNormal()
    {
        return mShowNormal;
    }

    public void setShowNormal(boolean value)
    {
        mShowNormal = value;
        notifyChanged();
    }

    private boolean mShowNormal;

    public boolean isShowLimits()
    {
        return mShowLimits;
    }

    public void setShowLimits(boolean value)
    {
        mShowLimits = value;
        notifyChanged();
    }

    private boolean mShowLimits;

    public Color getLimitsColor()
    {
        return mLimitsColor.resolve(this.getChartOwner());
    }

    public boolean hasLimitsColor()
    {
        return !mLimitsColor.isDefault();
    }

    public void setLimitsColor(Color value)
    {
        mLimitsColor.setValue(value.copy());
        notifyChanged();
    }

    private ColorSetting mLimitsColor;

    public int getLimitLeft()
    {
        return mLimitLeft;
    }

    /**
     * Takes the index unclamped, unlike setLimitRight, and recomputes the left tail fraction right
     * away so later paints and labels stay in step.
     */
    public void setLimitLeft(int value)
    {
        mLimitLeft = value;
        updateLeftPercentage();
        notifyChanged();
    }

    private int mLimitLeft;

    public int getLimitRight()
    {
        return mLimitRight;
    }

    public void setLimitRight(int value)
    {
        // Caps the index at the interval count, so with 20 intervals a value of 25 becomes 20.
        mLimitRight = MathHelper.min(value, this.getIntervals());
        updateRightPercentage();
        notifyChanged();
    }

    private int mLimitRight;

    /**
     * Fraction of the fitted normal distribution below the left limit; it is recomputed only by
     * updateLeftPercentage.
     */
    private double mPercentageLeft;
    public double getPercentageLeft()
    {
        return mPercentageLeft;
    }

    /**
     * Fraction of the fitted normal distribution above the right limit; it is recomputed only by
     * updateRightPercentage.
     */
    private double mPercentageRight;
    public double getPercentageRight()
    {
        return mPercentageRight;
    }

    /**
     * The same routine both loads and saves: each entry carries the current value and a default,
     * and after store.exchange its value is written back into the field.
     */
    @Override
    public void serialize(boolean loading, StateStore store)
    {
        super.serialize(loading, store);

        StateStore.BoolEntry showNormal = new StateStore.BoolEntry("ShowNormal", this.mShowNormal, true);
        store.exchange(showNormal);
        mShowNormal = showNormal.value;

        StateStore.BoolEntry showLimits = new StateStore.BoolEntry("ShowLimits", this.mShowLimits, true);
        store.exchange(showLimits);
        mShowLimits = showLimits.value;

        // The limits color handles its own persistence under its key.
        mLimitsColor.serialize("LimitsColor", store);

        StateStore.IntEntry limitLeft = new StateStore.IntEntry("LimitLeft", mLimitLeft, 0);
        store.exchange(limitLeft);
        mLimitLeft = limitLeft.value;

        // Persists the right limit with a default of 20.
        StateStore.IntEntry limitRight = new StateStore.IntEntry("LimitRight", mLimitRight, 20);
        store.exchange(limitRight);
        mLimitRight = limitRight.value;
    }

    /**
     * Refreshes both tail fractions after the statistics change, because they depend on the fitted
     * mean and spread as well as on the limit indices.
     */
    @Override
    protected void onCalculated()
    {
        updateLeftPercentage();
        updateRightPercentage();
    }

    /**
     * Turns the left limit index into an axis value at an interval boundary, then into a normal
     * CDF; for example, with min 0, width 5 and limit 2 the value is 10, and if that is one
     * standard deviation below the mean the fraction is about 0.1587. With no calculators the
     * previous fraction is kept.
     */
    private void updateLeftPercentage()
    {
        if (statistics.getActiveCalculator().getCount() > 0)
        {
            Calculator normal = statistics.getActiveCalculator().getItemCalculator(0);
            double xValue = getMinValue() + mLimitLeft * getIntervalWidth();
            double zScore = normal.toZScore(xValue);
            mPercentageLeft = Distributions.normalCdf(zScore);
        }
    }

    /**
     * Mirrors updateLeftPercentage but keeps the upper tail, 1 minus the CDF, so the middle band
     * is 1 minus both tails.
     */
    private void updateRightPercentage()
    {
        if (statistics.getActiveCalculator().getCount() > 0)
        {
            Calculator normal = statistics.getActiveCalculator().getItemCalculator(0);
            double xValue = getMinValue() + mLimitRight * getIntervalWidth();
            double zScore = normal.toZScore(xValue);
            mPercentageRight = 1.0 - Distributions.normalCdf(zScore);
        }
    }

    @Override
    public void paint(IGalleryType.PaintArgs args)
    {
        // Draw normal
        if (!args.command.isPreview && mShowNormal && (args.command.currentStage == args.command.backgroundStage))
        {
            // Takes the calculator for the series being painted.
            Calculator calculator = this.statistics.getActiveCalculator().getItemCalculator(args.command.seriesIndex);
            drawNormal(args.command, calculator);

        }

        // Let the underlying gallery type paint and report its offsets
        IGalleryType.PaintArgs baseArgs = new IGalleryType.PaintArgs(2, args.command, args.offset, args.scale);
        galleryType.paint(baseArgs);
        args.offset = baseArgs.offset;
        args.scale = baseArgs.scale;

        // Draw limits
        if ( !args.command.isPreview && mShowLimits &&
            !args.command.isOverlay &&
            args.command.currentStage == args.command.foregroundStage &&
            args.command.plotArea.displayMode == 1)
        {
            drawLimits(args.command);
        }

        // Whatever the wrapped gallery reported, the caller is always left with offset 0 and scale
        // 1.
        args.offset = 0;
        args.scale = 1;
    }

    /**
     * Samples the calculator's density at every interval boundary, projects the samples to screen
     * points, and fills them as one band or as three bands split by the limits.
     */
    private void drawNormal(ChartCommand command, Calculator calculator)
    {
        // One step per interval across the value range; for example, a range of 0 to 100 over 20
        // intervals gives steps of 5.
        double deltaX = (getMaxValue() - getMinValue()) / getIntervals();

        // Conditions to draw normal
        if (deltaX == 0 || calculator.getCount() < 2 || calculator.getStatistic(Analysis.Underlying.Variance) == 0)
        {
            return;
        }

        // Calculate vertical scaling factor
        double maxZ = command.axisY.getMax();

        // calculate normal
        FloatPoint[] plotPoints = FloatPoint.newArray(getIntervals() + 1);
        double xValue = getMinValue();
        for (int index = 0, x = 0; x <= getIntervals(); ++x, index += 1, xValue += deltaX)
        {
            double value = calculator.density(xValue);

            PlotPoint fp = new PlotPoint();
            fp.x = getAxisX().valueToPixel(xValue);
            fp.y = command.axisY.valueToPixel(value * maxZ);
            fp.z = command.view.z + command.zOffset;

            Projection.Request request = new Projection.Request(fp);
            FloatPoint datapoint = command.projector.project(request).copy();
            fp.apply(request.adjustment);

            plotPoints[index].assign(datapoint);
        }


        // Save patterns
        com.belnevo.sfxnet.System.Object patterns = command.graphics.getPatterns();
        command.graphics.setPatterns(null);

        // Calculate colors
        Color outerColor = Color.fromArgb((command.appearance.fillColor.getAlpha()) / 5, command.appearance.fillColor.copy()).copy();
        Color innerColor = Color.fromArgb(command.appearance.fillColor.getAlpha() * 3 / 4, command.appearance.fillColor.copy()).copy();

        // Draw bands
        if (mShowLimits)
        {
            Color gaussColor = Color.fromArgb(command.appearance.fillColor.getAlpha() / 30, command.appearance.fillColor.copy()).copy();

            // Left tail from index 0 to the left limit, middle band between the limits, and right
            // tail up to the last boundary.
            drawBand(command, plotPoints, 0, mLimitLeft, gaussColor.copy(), innerColor.copy(), mPercentageLeft);
            drawBand(command, plotPoints, mLimitLeft, mLimitRight, outerColor.copy(), innerColor.copy(), 1 - (mPercentageLeft + mPercentageRight));
            drawBand(command, plotPoints, mLimitRight, getIntervals(), gaussColor.copy(), innerColor.copy(), mPercentageRight);
        }
        else
        {
            drawBand(command, plotPoints, 0, getIntervals(), outerColor.copy(), innerColor.copy(), 1.0);
        }

        // Restore patterns
        command.graphics.setPatterns(patterns);
    }

    /**
     * Fills the area under the curve between two boundary indices down to the projected baseline
     * and outlines it with a 2-pixel pen.
     */
    private void drawBand(ChartCommand command, FloatPoint[] points, int startIdx, int endIdx, Color fillColor, Color lineColor, double integral)
    {
        // Indices past the last boundary are pulled back to it, and a band that ends up with zero
        // width is not drawn.
        if (startIdx > this.getIntervals())
        {
            startIdx = this.getIntervals();
        }
        if (endIdx > this.getIntervals())
        {
            endIdx = this.getIntervals();
        }
        if (startIdx == endIdx)
        {
            return;
        }

        // The start and end x positions are projected at command.baseY to get the baseline corners
        // that close the band.
        PlotPoint stub = new PlotPoint();
        stub.x = getAxisX().valueToPixel(getMinValue() + startIdx * this.getIntervalWidth());
        stub.y = command.baseY;
        stub.z = command.view.z + command.zOffset;

        Projection.Request argsStart = new Projection.Request(stub);
        FloatPoint aStartPoint = command.projector.project(argsStart).copy();
        stub.apply(argsStart.adjustment);

        FloatPoint aStartBase = aStartPoint.copy();

        stub.x = getAxisX().valueToPixel(getMinValue() + endIdx * this.getIntervalWidth());
        Projection.Request argsEnd = new Projection.Request(stub);
        FloatPoint aEndPoint = command.projector.project(argsEnd).copy();
        stub.apply(argsEnd.adjustment);

        FloatPoint aEndBase = aEndPoint.copy();


        // Drawing is clipped to the command's clip region and the clip is cleared again
        // afterwards.
        command.graphics.setClip(command.clipRegion);

        GraphicsPath path = new GraphicsPath();
        // A smoothed curve with tension 0.5 across endIdx - startIdx segments starting at
        // startIdx; the closing line runs back along the baseline from the end x to the start x.
        path.addCurve(points, startIdx, endIdx - startIdx, 0.5F);
        path.addLine(points[endIdx].getX(), aEndBase.getY(), points[startIdx].getX(), aStartBase.getY());
        path.closeFigure();

        Brush brush = new SolidBrush(fillColor.copy());
        Pen pen = new Pen(lineColor.copy(), 2.0F);

        command.graphics.fillPath(brush, path);
        command.graphics.drawPath(pen, path);

        command.graphics.setClip(null);

        brush.dispose();
        pen.dispose();
        path.dispose();
    }

    /**
     * Centers a percentage label between two pixel columns; for example, 0.1587 is formatted with
     * the Y axis label format as about 15.87 followed by %.
     */
    private void drawLabel(ChartCommand command, int startX, int endX, double percentage)
    {
        int textCenterX = (startX + endX) / 2;

        int textY = command.plotArea.textTop;

        String percentageText = com.belnevo.sfxnet.System.String.concat(command.axisY.getLabelFormat().format(percentage * 100), "%");

        SizeValue textSize = command.graphics.measureString(percentageText, command.font).ceiling().toSize();

        // The box is 4 pixels wider and taller than the text and begins one text height below the
        // plot's text top, 2 pixels above where the text is drawn.
        IntRectangle textRect = new IntRectangle(textCenterX - textSize.getWidth() / 2 - 2, textY + textSize.getHeight() - 2,
            textSize.getWidth() + 4, textSize.getHeight() + 4);

        // The box is filled with the limits color, while its outline and text use the chart's
        // border color.
        Brush background = new SolidBrush(getLimitsColor().copy());
        try
        {
            command.graphics.fillRectangle(background, textRect.toRectangleF());
        }
        finally
        {
            background.dispose();
        }

        Pen pen = new Pen(command.appearance.border.color.copy());
        command.graphics.drawRectangle(pen, textRect.getX(), textRect.getY(), textRect.getWidth(), textRect.getHeight());
        pen.dispose();

        Brush brush = new SolidBrush(command.appearance.border.color.copy());
        try
        {
            StringFormat sf = new StringFormat();
            sf.setAlignment(1);//StringAlignment.Center;

            command.graphics.drawString(percentageText, command.font, brush, textCenterX,
                textY + textSize.getHeight() + 2, sf);

            sf.dispose();
        }
        finally
        {
            brush.dispose();
        }
    }

    /**
     * Draws both limit bars and up to three percentage labels across the plot.
     */
    private void drawLimits(ChartCommand command)
    {
        int tickLeftX = getAxisX().valueToPixel(getMinValue() + mLimitLeft * getIntervalWidth());
        int tickRightX = getAxisX().valueToPixel(getMinValue() + mLimitRight * getIntervalWidth());

        // Records the plot bounds, which hitTest later uses to size the grab strips.
        mBounds.assign(command.plotArea.bounds);

        Brush brush = new SolidBrush(getLimitsColor().copy());
        // The left bar starts at its tick and the right bar ends at its tick, so both 2-pixel bars
        // sit inside the middle band.
        command.graphics.fillRect(brush, tickLeftX, mBounds.top, 2, mBounds.getHeight());
        command.graphics.fillRect(brush, tickRightX - 2, mBounds.top, 2, mBounds.getHeight());
        brush.dispose();

        // A label appears only for a band that exists: the left tail needs a left limit above 0,
        // and the right tail a right limit below the interval count.
        if (mLimitLeft > 0)
        {
            drawLabel(command, mBounds.left, tickLeftX, mPercentageLeft);
        }
        // With the limits at 0 and the interval count, the middle band covers everything and gets
        // no label, so no labels are drawn at all.
        if (mLimitLeft != mLimitRight && (mLimitLeft > 0 || mLimitRight < getIntervals()))
        {
            drawLabel(command, tickLeftX, tickRightX, 1 - (mPercentageLeft + mPercentageRight));
        }
        if (mLimitRight < getIntervals())
        {
            drawLabel(command, tickRightX, mBounds.right, mPercentageRight);
        }
    }

    /**
     * Which bar is being dragged, holding one of the Side.Underlying constants; None means no drag
     * is in progress.
     */
    private int mDragTarget;

    private ChartRectangle mBounds;

    /**
     * Tests a 4-pixel strip centered on each tick across the recorded bounds height; the left bar
     * is checked first, so it wins where the strips overlap.
     */
    private int hitTest(MouseArgs e)
    {
        int tickLeftX = getAxisX().valueToPixel(getMinValue() + mLimitLeft * getIntervalWidth());
        int tickRightX = getAxisX().valueToPixel(getMinValue() + mLimitRight * getIntervalWidth());
        IntRectangle leftRect = new IntRectangle(tickLeftX - 2, mBounds.top, 4, mBounds.getHeight());
        if (leftRect.contains(e.getX(), e.getY()))
        {
            return Side.Underlying.Left;
        }
        IntRectangle rightRect = new IntRectangle(tickRightX - 2, mBounds.top, 4, mBounds.getHeight());
        if (rightRect.contains(e.getX(), e.getY()))
        {
            return Side.Underlying.Right;
        }

        return Side.Underlying.None;
    }

    /**
     * Grabbing is disabled when the limits are hidden or the chart is cumulative; a true result
     * means a bar was grabbed.
     */
    public boolean MouseDown(MouseEventArgs e)
    {
        if (!mShowLimits || this.isCumulative())
        {
            return false;
        }
        mDragTarget = hitTest(e);
        return mDragTarget != Side.Underlying.None;
    }

    public boolean MouseUp(MouseEventArgs e)
    {
        // Always ends the drag and reports the event as unhandled.
        mDragTarget = Side.Underlying.None;
        return false;
    }

    public boolean MouseMove(MouseEventArgs e)
    {
        // Without a drag, moving over a bar only switches between the resize cursor and the
        // default cursor.
        if (mDragTarget == Side.Underlying.None)
        {
            int hoverTarget = hitTest(e);

            ((Control) (Object) this.statistics.getChart().getHost()).setCursor(hoverTarget != Side.Underlying.None ? Cursors.getResizeCursor() : Cursors.getDefaultCursor());
            return false;
        }

        // Snaps the pointer to an interval boundary by flooring; for example, with min 0 and width
        // 5, a value of 23 gives index 4.
        double xValue = getAxisX().pixelToValue(e.getX());
        int limitIndex = (int)MathHelper.floor((xValue - getMinValue()) / getIntervalWidth());
        // lastIndex is the boundary index at the X axis maximum and serves as the pivot when
        // mirroring.
        int lastIndex = (int)MathHelper.floor((getAxisX().getMax() - getMinValue()) / getIntervalWidth());

        if (mDragTarget == Side.Underlying.Left)
        {
            // Dragging the left bar past the right one hands the drag over to the right bar and
            // reprocesses the same event.
            if (limitIndex > mLimitRight)
            {
                mDragTarget = Side.Underlying.Right;
                return MouseMove(e);
            }
            // A negative index leaves the left limit where it is.
            if (limitIndex >= 0)
            {
                // An unchanged index skips the recalculation and the change notification.
                if (limitIndex == mLimitLeft)
                {
                    return false;
                }

                mLimitLeft = limitIndex;
                updateLeftPercentage();

                // Mirror the other limit while the modifier key is held
                if ((Control.getModifierKeys() & 0x10000) != 0)
                {
                    // Mirrors around lastIndex; for example, with lastIndex 20, a left limit of 3
                    // puts the right limit at 17.
                    mLimitRight = lastIndex - limitIndex;
                    updateRightPercentage();
                }
            }
        }
        else if (limitIndex <= getIntervals())
        {
            if (limitIndex < mLimitLeft)
            {
                mDragTarget = Side.Underlying.Left;
                return MouseMove(e);
            }

            if (limitIndex == mLimitRight)
            {
                return false;
            }

            mLimitRight = limitIndex;
            updateRightPercentage();

            // Mirror the other limit while the modifier key is held
            if ((Control.getModifierKeys() & 0x10000) != 0)
            {
                // The same mirroring as for the left bar, here taking the left limit from the
                // right one.
                mLimitLeft = lastIndex - limitIndex;
                updateLeftPercentage();
            }
        }

        // Any move that reaches this point during a drag is reported as handled, including one
        // that was out of range.
        notifyChanged();

        return true;

    }

    /**
     * Copies every setting along with the transient drag target and recorded bounds, so the copy
     * behaves the same mid-drag.
     */
    @Override
    public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object value)
    {
        super.copyFrom((IntervalChartWithNormal) value);
        IntervalChartWithNormal src = (IntervalChartWithNormal)value;
        this.mShowNormal = src.mShowNormal;
        mLimitsColor.assign(src.mLimitsColor);

        this.mShowLimits = src.mShowLimits;

        mPercentageLeft = src.mPercentageLeft;
        mPercentageRight = src.mPercentageRight;
        mLimitLeft = src.mLimitLeft;
        mLimitRight = src.mLimitRight;

        mDragTarget = src.mDragTarget;
        mBounds.assign(src.mBounds);
        return this;
    }

    @Override
    public void initialize()
    {
        super.initialize();
        // Runs after the base initialization, so resetState's fresh objects replace any the
        // constructor made.
        resetState();
    }

    /**
     * Replaces the limits color setting and recorded bounds with new instances, dropping any color
     * that was set and the bounds from the last limits paint.
     */
    public void resetState()
    {
        mLimitsColor = new ColorSetting();
        mBounds = new ChartRectangle();
    }

    public static com.belnevo.sfxnet.System.Reflection.Assembly GetAssembly()
    {
        return new com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical();
    }
}
