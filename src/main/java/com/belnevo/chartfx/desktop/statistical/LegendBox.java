/*
 * Wraps an internal legend box in the public dockable-bar API and forwards font, text color, value
 * display, sizing and disposal to the object held in the inherited internalBar field. Each
 * accessor casts internalBar to the internal legend type and converts fonts and colors between AWT
 * and the internal drawing types. The nested resolver registers the pair of classes when the class
 * loads, unwraps a public LegendBox to its internal object, and wraps an internal one in a new
 * LegendBox. Equality is delegated to the internal objects' sameAs.
 */
package com.belnevo.chartfx.desktop.statistical;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/// <summary>
/// A dockable legend box for statistical charts.
/// </summary>
public final class LegendBox extends com.belnevo.chartfx.desktop.DockableBar implements Serializable {
  private static final long serialVersionUID = -8832730033443217430L;

  static {
    // Registers the public and internal class pair once, during class initialization, before any
    // instance exists.
    Resolver.init();
  }

  public LegendBox() {
    // Creates a fresh internal legend box, so a LegendBox built this way never starts without one.
    this(new com.belnevo.chartfx.desktop.internal.Statistical.LegendBox());
  }

  /// <summary>
  /// Gets or sets the Font used by LegendBox to display text values.
  /// </summary>
  public Font getFont() {
    // The cast holds because both constructors put an internal LegendBox into internalBar.
    return com.belnevo.sfxnet.System.Drawing.Font.toAwtFont(((com.belnevo.chartfx.desktop.internal.Statistical.LegendBox)internalBar).getFont());
  }
  public void setFont(Font value) {
    ((com.belnevo.chartfx.desktop.internal.Statistical.LegendBox)internalBar).setFont(com.belnevo.sfxnet.System.Drawing.Font.fromAwtFont(value));
  }

  /// <summary>
  /// Gets or sets the color used to display the text values of the legend box.
  /// </summary>
  public Color getTextColor() {
    return com.belnevo.sfxnet.System.Drawing.Color.toAwtColor(((com.belnevo.chartfx.desktop.internal.Statistical.LegendBox)internalBar).getTextColor());
  }
  public void setTextColor(Color value) {
    ((com.belnevo.chartfx.desktop.internal.Statistical.LegendBox)internalBar).setTextColor(com.belnevo.sfxnet.System.Drawing.Color.fromAwtColor(value));
  }

  /// <summary>
  /// Indicates whether the values should be shown in the legend box.
  /// </summary>
  public boolean isShowValues() {
    // The public getter is named isShowValues while the internal one is getShowValues, following
    // JavaBeans boolean naming on the public side.
    return ((com.belnevo.chartfx.desktop.internal.Statistical.LegendBox)internalBar).getShowValues();
  }
  public void setShowValues(boolean value) {
    ((com.belnevo.chartfx.desktop.internal.Statistical.LegendBox)internalBar).setShowValues(value);
  }

  /**
   * Disposal acts on the internal object itself, so every other wrapper that getAPIObject created
   * around that same object is affected too.
   */
  public void dispose() {
    ((com.belnevo.chartfx.desktop.internal.Statistical.LegendBox)internalBar).dispose();
  }

  /// <summary>
  /// Returns the legend box name.
  /// </summary>
  public String toString() {
    return ((com.belnevo.chartfx.desktop.internal.Statistical.LegendBox)internalBar).getDisplayName();
  }

  /// <summary>
  /// Resizes the legend box to fit its contents.
  /// </summary>
  public void sizeToFit() {
    ((com.belnevo.chartfx.desktop.internal.Statistical.LegendBox)internalBar).refreshLegend();
  }

  public LegendBox(com.belnevo.chartfx.desktop.internal.Statistical.LegendBox internalObj) {
    super(internalObj);
  }

  public boolean equals(Object value) {
    LegendBox that = value instanceof LegendBox ? (LegendBox)value : null;
    if (that == null) {
      return false;
    }
    // Only the wrapped internal objects are compared, so separate wrappers around one internal
    // legend box compare equal whenever sameAs reports so.
    return ((com.belnevo.chartfx.desktop.internal.Statistical.LegendBox)internalBar).sameAs(that.internalBar);
  }

  public static class Resolver  {
    public static void init() {
      com.belnevo.sfxnet.internal.TypeRegistry.register(LegendBox.class, com.belnevo.chartfx.desktop.internal.Statistical.LegendBox.class);
    }

    public static Object getNETObject(Object obj) {
      if (obj == null) {
        return null;
      } else if (obj instanceof LegendBox) {
        // Unwraps without copying, so the caller gets the same internal object this wrapper
        // forwards to.
        return (com.belnevo.chartfx.desktop.internal.Statistical.LegendBox)((LegendBox)obj).internalBar;
      } else {
        throw new IllegalArgumentException();
      }
    }

    public static Object getAPIObject(Object obj) {
      if (obj == null) {
        return null;
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.LegendBox) {
        // Builds a new wrapper on every call, so two calls for the same internal object give
        // distinct wrappers sharing it.
        return new LegendBox((com.belnevo.chartfx.desktop.internal.Statistical.LegendBox)obj);
      } else {
        throw new IllegalArgumentException();
      }
    }
  }

  private void writeObject(ObjectOutputStream s) throws IOException {
    // Writes only a zero version byte; this method adds no legend state of its own to the stream.
    s.write(0); //version
  }

  private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
    // Consumes the version byte so the stream stays aligned with writeObject; the value read is
    // not acted on.
    int version = s.readByte();
  }
}
