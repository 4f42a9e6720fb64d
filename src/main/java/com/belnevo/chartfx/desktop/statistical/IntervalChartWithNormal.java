package com.belnevo.chartfx.desktop.statistical;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/// <summary>
/// IntervalChartWithNormal defines methods of interval charts that can
/// display a normal curve and tolerance limits.
/// </summary>
/// <remarks>
/// IntervalChartWithNormal is a base class for Histogram and FrequencyPolygon.
/// </remarks>
public abstract class IntervalChartWithNormal extends IntervalChart implements
  com.belnevo.chartfx.desktop.IGallery,
  Serializable {
  /**
   * Fixed serialization id. Changing it makes previously serialized instances unreadable.
   */
  private static final long serialVersionUID = -4960059819410424470L;

  /// <summary>
  /// Gets a value indicating whether normal is represented on a chart.
  /// </summary>
  public boolean isShowNormal() {
    // Accessors cast internalChart to the internal IntervalChartWithNormal. The constructor
    // accepts only that type, so the cast holds for instances built through it.
    return ((com.belnevo.chartfx.desktop.internal.Statistical.IntervalChartWithNormal)internalChart).isShowNormal();
  }
  public void setShowNormal(boolean value) {
    ((com.belnevo.chartfx.desktop.internal.Statistical.IntervalChartWithNormal)internalChart).setShowNormal(value);
  }

  /// <summary>
  /// Gets or sets a value indicating whether the tolerance limits are shown.
  /// </summary>
  public boolean isShowLimits() {
    return ((com.belnevo.chartfx.desktop.internal.Statistical.IntervalChartWithNormal)internalChart).isShowLimits();
  }
  public void setShowLimits(boolean value) {
    ((com.belnevo.chartfx.desktop.internal.Statistical.IntervalChartWithNormal)internalChart).setShowLimits(value);
  }

  /// <summary>
  /// Gets or sets the color used to draw the tolerance limits.
  /// </summary>
  public Color getLimitsColor() {
    // Colors are converted between java.awt.Color and the internal color type on each get and set.
    return com.belnevo.sfxnet.System.Drawing.Color.toAwtColor(((com.belnevo.chartfx.desktop.internal.Statistical.IntervalChartWithNormal)internalChart).getLimitsColor());
  }
  public void setLimitsColor(Color value) {
    ((com.belnevo.chartfx.desktop.internal.Statistical.IntervalChartWithNormal)internalChart).setLimitsColor(com.belnevo.sfxnet.System.Drawing.Color.fromAwtColor(value));
  }

  /// <summary>
  /// Gets or sets the left tolerance limit.
  /// </summary>
  public int getLimitLeft() {
    // Limits are whole numbers at this level, so fractional limits cannot be set through this API.
    return ((com.belnevo.chartfx.desktop.internal.Statistical.IntervalChartWithNormal)internalChart).getLimitLeft();
  }
  public void setLimitLeft(int value) {
    ((com.belnevo.chartfx.desktop.internal.Statistical.IntervalChartWithNormal)internalChart).setLimitLeft(value);
  }

  /// <summary>
  /// Gets or sets the right tolerance limit.
  /// </summary>
  public int getLimitRight() {
    return ((com.belnevo.chartfx.desktop.internal.Statistical.IntervalChartWithNormal)internalChart).getLimitRight();
  }
  public void setLimitRight(int value) {
    ((com.belnevo.chartfx.desktop.internal.Statistical.IntervalChartWithNormal)internalChart).setLimitRight(value);
  }

  /// <summary>
  /// Returns percentage of the chart's data less than the left tolerance limit.
  /// </summary>
  public double getPercentageLeft() {
    // Computed by the internal chart; there is no setter for it.
    return ((com.belnevo.chartfx.desktop.internal.Statistical.IntervalChartWithNormal)internalChart).getPercentageLeft();
  }

  /// <summary>
  /// Returns percentage of the chart's data greater than the right tolerance limit.
  /// </summary>
  public double getPercentageRight() {
    return ((com.belnevo.chartfx.desktop.internal.Statistical.IntervalChartWithNormal)internalChart).getPercentageRight();
  }

  static {
    Resolver.init();
  }

  /// <summary>
  /// Initializes a new instance of the <see cref="IntervalChartWithNormal"/> class.
  /// </summary>
  /// <param name="internalObj">The internal obj.</param>
  public IntervalChartWithNormal(com.belnevo.chartfx.desktop.internal.Statistical.IntervalChartWithNormal internalObj) {
    // The narrowed parameter type is what lets the accessors above cast internalChart without
    // checking.
    super(internalObj);
  }

  /// <summary>
  /// Returns the name of this <see cref="IntervalChartWithNormal"/>.
  /// </summary>
  public String toString() {
    return ((com.belnevo.chartfx.desktop.internal.Statistical.IntervalChartWithNormal)internalChart).getDisplayName();
  }

  /**
   * Overrides IntervalChart.equals to accept only IntervalChartWithNormal arguments. The
   * comparison itself is still sameAs on the internal charts.
   */
  public boolean equals(Object value) {
    IntervalChartWithNormal that = value instanceof IntervalChartWithNormal ? (IntervalChartWithNormal)value : null;
    if (that == null) {
      return false;
    }
    return ((com.belnevo.chartfx.desktop.internal.Statistical.IntervalChartWithNormal)internalChart).sameAs(that.internalChart);
  }

  public static class Resolver  {
    public static void init() {
      com.belnevo.sfxnet.internal.TypeRegistry.register(IntervalChartWithNormal.class, com.belnevo.chartfx.desktop.internal.Statistical.IntervalChartWithNormal.class);
    }

    /**
     * Only FrequencyPolygon and Histogram are handled. Any other subclass throws
     * IllegalArgumentException.
     */
    public static Object getNETObject(Object obj) {
      if (obj == null) {
        return null;
      } else if (obj instanceof FrequencyPolygon) {
        return FrequencyPolygon.Resolver.getNETObject(obj);
      } else if (obj instanceof Histogram) {
        return Histogram.Resolver.getNETObject(obj);
      } else {
        throw new IllegalArgumentException();
      }
    }

    public static Object getAPIObject(Object obj) {
      if (obj == null) {
        return null;
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.FrequencyPolygon) {
        return FrequencyPolygon.Resolver.getAPIObject(obj);
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.Histogram) {
        return Histogram.Resolver.getAPIObject(obj);
      } else {
        throw new IllegalArgumentException();
      }
    }
  }

  /**
   * Java serialization calls this after IntervalChart.writeObject has written the internal chart,
   * so only this level's version byte is added here.
   */
  private void writeObject(ObjectOutputStream s) throws IOException {
    s.write(0); //version
  }

  private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
    // Consumes this level's version byte. The superclass readObject has already restored
    // internalChart.
    int version = s.readByte();
  }
}
