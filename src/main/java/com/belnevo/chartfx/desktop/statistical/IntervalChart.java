package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.cfx70desktopSerializer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/// <summary>
/// IntervalChart defines methods, exposed by certain charts, that comprise
/// interval of data, such as Histogram, FrequencyPolygon, and Ogive.
/// These charts divide their data into intervals, displaying similar points
/// of data in the same interval.
/// </summary>
public abstract class IntervalChart implements
  com.belnevo.chartfx.desktop.IExtension,
  com.belnevo.chartfx.desktop.IGallery,
  Serializable {

  /// <summary>
  /// axisX is one such property defined by IntervalChart.
  /// It represents the x axis that the IntervalChart is associated to.
  /// </summary>
  public com.belnevo.chartfx.desktop.AxisX getAxisX() {
    // The internal axis goes through the AxisX resolver, so callers get the public wrapper type,
    // not the internal axis.
    return (com.belnevo.chartfx.desktop.AxisX)com.belnevo.chartfx.desktop.AxisX.Resolver.getAPIObject(internalChart.getAxisX());
  }

  /// <summary>
  /// Gets or sets the number of interval points.
  /// </summary>
  public int getIntervals() {
    return internalChart.getIntervals();
  }
  public void setIntervals(int value) {
    internalChart.setIntervals(value);
  }

  /// <summary>
  /// Gets or sets the minimum in the limit interval range.
  /// </summary>
  public double getDataMin() {
    return internalChart.getDataMin();
  }
  public void setDataMin(double value) {
    internalChart.setDataMin(value);
  }

  /// <summary>
  /// Gets or sets the maximum in the limit interval range.
  /// </summary>
  public double getDataMax() {
    return internalChart.getDataMax();
  }
  public void setDataMax(double value) {
    internalChart.setDataMax(value);
  }

  /**
   * Every accessor delegates here. It is null until the constructor or readObject assigns it.
   * Subclasses cast it to their own internal type.
   */
  protected com.belnevo.chartfx.desktop.internal.Statistical.IntervalChart internalChart = null;
  private static final long serialVersionUID = -7809597454885639030L;

  static {
    // Registers the public/internal class pair as soon as this class is initialized, before any
    // instance exists.
    Resolver.init();
  }

  /// <summary>
  /// Initializes a new instance of the <see cref="IntervalChart"/> class.
  /// </summary>
  /// <param name="internalObj">The internal chart.</param>
  public IntervalChart(com.belnevo.chartfx.desktop.internal.Statistical.IntervalChart internalObj) {
    internalChart = internalObj;
  }

  /// <summary>
  /// Returns the name of this <see cref="IntervalChart"/>.
  /// </summary>
  public String toString() {
    return internalChart.getDisplayName();
  }

  /**
   * Wrappers are equal when sameAs holds for their internal charts, so two wrappers around one
   * internal chart compare equal. Null and other types give false.
   */
  public boolean equals(Object value) {
    IntervalChart that = value instanceof IntervalChart ? (IntervalChart)value : null;
    if (that == null) {
      return false;
    }
    return internalChart.sameAs(that.internalChart);
  }

  public static class Resolver  {
    public static void init() {
      com.belnevo.sfxnet.internal.TypeRegistry.register(IntervalChart.class, com.belnevo.chartfx.desktop.internal.Statistical.IntervalChart.class);
    }

    /**
     * Branches run in order, so the IntervalChartWithNormal branch only catches types that the two
     * branches above it did not match.
     */
    public static Object getNETObject(Object obj) {
      if (obj == null) {
        return null;
      } else if (obj instanceof FrequencyPolygon) {
        return FrequencyPolygon.Resolver.getNETObject(obj);
      } else if (obj instanceof Histogram) {
        return Histogram.Resolver.getNETObject(obj);
      } else if (obj instanceof IntervalChartWithNormal) {
        return IntervalChartWithNormal.Resolver.getNETObject(obj);
      } else if (obj instanceof Ogive) {
        return Ogive.Resolver.getNETObject(obj);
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
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.IntervalChartWithNormal) {
        return IntervalChartWithNormal.Resolver.getAPIObject(obj);
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.Ogive) {
        return Ogive.Resolver.getAPIObject(obj);
      } else {
        throw new IllegalArgumentException();
      }
    }
  }

  /**
   * Writes a one-byte version marker, then the internal chart. readObject must consume them in the
   * same order.
   */
  private void writeObject(ObjectOutputStream s) throws IOException {
    s.write(0); //version
    new cfx70desktopSerializer().writeInternalObject(s, internalChart, false);
  }

  private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
    // Consumed so the stream is positioned at the internal object written after it.
    int version = s.readByte();
    internalChart = (com.belnevo.chartfx.desktop.internal.Statistical.IntervalChart)new cfx70desktopSerializer().readInternalObject(s, false);
  }
}
