/*
 * Wraps an internal ogive chart in the public API and stores it in the inherited internalChart
 * field, so the base class's interval, range and axis accessors act on it. The nested resolver
 * registers the public and internal classes at load time, unwraps a public Ogive to its internal
 * object, and wraps an internal one in a new Ogive. Equality and the display name are taken from
 * the internal object.
 */
package com.belnevo.chartfx.desktop.statistical;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/// <summary>
/// This Ogive class displays a chart that illustrates the cumulative frequencies 
/// for each interval of a data series.
/// </summary>
public final class Ogive extends IntervalChart implements
  com.belnevo.chartfx.desktop.IGallery,
  Serializable {
  private static final long serialVersionUID = -4569324586632525230L;

  static {
    Resolver.init();
  }

  public Ogive() {
    // Starts with a new internal ogive, so internalChart is never null for instances built this
    // way.
    this(new com.belnevo.chartfx.desktop.internal.Statistical.Ogive());
  }

  public String toString() {
    return ((com.belnevo.chartfx.desktop.internal.Statistical.Ogive)internalChart).getDisplayName();
  }

  public Ogive(com.belnevo.chartfx.desktop.internal.Statistical.Ogive internalObj) {
    super(internalObj);
  }

  public boolean equals(Object value) {
    Ogive that = value instanceof Ogive ? (Ogive)value : null;
    if (that == null) {
      return false;
    }
    // Two wrappers are equal when their internal charts report sameAs.
    return ((com.belnevo.chartfx.desktop.internal.Statistical.Ogive)internalChart).sameAs(that.internalChart);
  }

  public static class Resolver  {
    public static void init() {
      com.belnevo.sfxnet.internal.TypeRegistry.register(Ogive.class, com.belnevo.chartfx.desktop.internal.Statistical.Ogive.class);
    }

    public static Object getNETObject(Object obj) {
      if (obj == null) {
        return null;
      } else if (obj instanceof Ogive) {
        return (com.belnevo.chartfx.desktop.internal.Statistical.Ogive)((Ogive)obj).internalChart;
      } else {
        throw new IllegalArgumentException();
      }
    }

    public static Object getAPIObject(Object obj) {
      if (obj == null) {
        return null;
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.Ogive) {
        // Each call creates a new wrapper around the given internal ogive.
        return new Ogive((com.belnevo.chartfx.desktop.internal.Statistical.Ogive)obj);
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
