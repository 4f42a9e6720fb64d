/*
 * Wraps an internal NP chart in the public proportion-chart API and keeps it in the inherited
 * chart field, which every cast here relies on. The nested resolver registers the public and
 * internal classes at load time, unwraps a public NPChart to its internal object, and wraps an
 * internal one in a new NPChart. Equality and the display name both come from the internal object.
 */
package com.belnevo.chartfx.desktop.statistical;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/// <summary>
/// The NPChart class provides a visual representation for NP Charts.
/// </summary>
public final class NPChart extends ProportionChart implements
  com.belnevo.chartfx.desktop.IGallery,
  Serializable {
  private static final long serialVersionUID = 5411938417842692580L;

  static {
    Resolver.init();
  }

  public NPChart() {
    // Starts with a new internal NP chart, so the chart field is set before any accessor runs.
    this(new com.belnevo.chartfx.desktop.internal.Statistical.NPChart());
  }

  /// <summary>
  /// Returns the np chart name.
  /// </summary>
  public String toString() {
    return ((com.belnevo.chartfx.desktop.internal.Statistical.NPChart)chart).getDisplayName();
  }

  public NPChart(com.belnevo.chartfx.desktop.internal.Statistical.NPChart internalObj) {
    super(internalObj);
  }

  public boolean equals(Object value) {
    NPChart that = value instanceof NPChart ? (NPChart)value : null;
    if (that == null) {
      return false;
    }
    // Two wrappers are equal when their internal charts report sameAs.
    return ((com.belnevo.chartfx.desktop.internal.Statistical.NPChart)chart).sameAs(that.chart);
  }

  public static class Resolver  {
    public static void init() {
      com.belnevo.sfxnet.internal.TypeRegistry.register(NPChart.class, com.belnevo.chartfx.desktop.internal.Statistical.NPChart.class);
    }

    public static Object getNETObject(Object obj) {
      if (obj == null) {
        return null;
      } else if (obj instanceof NPChart) {
        return (com.belnevo.chartfx.desktop.internal.Statistical.NPChart)((NPChart)obj).chart;
      } else {
        throw new IllegalArgumentException();
      }
    }

    public static Object getAPIObject(Object obj) {
      if (obj == null) {
        return null;
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.NPChart) {
        // Each call creates a new wrapper around the given internal chart rather than reusing one.
        return new NPChart((com.belnevo.chartfx.desktop.internal.Statistical.NPChart)obj);
      } else {
        throw new IllegalArgumentException();
      }
    }
  }

  private void writeObject(ObjectOutputStream s) throws IOException {
    // Only a zero version byte is written here, and readObject reads it back without checking it.
    s.write(0); //version
  }

  private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
    int version = s.readByte();
  }
}
