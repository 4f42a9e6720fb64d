/*
 * Declares the shared contract for chart studies (interactivity, color, legend text with its
 * visibility, indent and bold flags, and per-point value text) and nests a resolver that converts
 * between public study objects and their internal counterparts. The resolver's two methods mirror
 * each other: getNETObject takes a public study object and getAPIObject takes an internal one.
 * Each forwards the object to the resolver of the first concrete study class it matches. Both pass
 * null straight through and throw for any type not in their list.
 */
package com.belnevo.chartfx.desktop.statistical;

import java.awt.Color;

public interface IStudy {
  /// <summary>
  /// Returns true if the study is interactive, false otherwise.
  /// </summary>
  boolean isInteractive();

  /// <summary>
  /// Returns the color of the study.
  /// </summary>
  Color getColor();

  /// <summary>
  /// Returns the study text
  /// </summary>
  String getText();

  /// <summary>
  /// Makes the study text visible/invisible 
  /// </summary>
  boolean isVisible();
  void setVisible(boolean value);

  /// <summary>
  /// Gets a value indicating whether to indent the legend text.
  /// </summary>
  boolean isIndented();
  void setIndented(boolean value);

  /// <summary>
  /// Gets or sets a value indicating whether to show the study's legend text in
  /// bold or not.
  /// </summary>
  boolean isBold();
  void setBold(boolean value);

  /**
   * Returns the text shown for the study at the given point; the implementing study decides which
   * indexes are valid.
   */
  String getValue(int pointIndex);

  /**
   * Lets a caller holding an object of unknown study type convert it without knowing its concrete
   * class, because each branch hands off to that class's own resolver.
   */
  class Resolver {
    /**
     * Tests the public study classes in a fixed order and returns whatever the first matching
     * class's resolver returns. If one listed class extends another, the earlier test wins, so a
     * subclass has to be tested before its parent.
     */
    public static Object getNETObject(Object obj) {
      // Null maps to null instead of failing, so an absent study reference passes through
      // unchanged.
      if (obj == null) {
        return null;
      } else if (obj instanceof Study) {
        return Study.Resolver.getNETObject(obj);
      } else if (obj instanceof StudyConstant) {
        return StudyConstant.Resolver.getNETObject(obj);
      } else if (obj instanceof StudyCustom) {
        return StudyCustom.Resolver.getNETObject(obj);
      } else if (obj instanceof StudyDistribution) {
        return StudyDistribution.Resolver.getNETObject(obj);
      } else if (obj instanceof StudyErrorBars) {
        return StudyErrorBars.Resolver.getNETObject(obj);
      } else if (obj instanceof StudyFormula) {
        return StudyFormula.Resolver.getNETObject(obj);
      } else if (obj instanceof StudyInteractive) {
        return StudyInteractive.Resolver.getNETObject(obj);
      } else if (obj instanceof StudyLine) {
        return StudyLine.Resolver.getNETObject(obj);
      } else if (obj instanceof StudyLinearRegression) {
        return StudyLinearRegression.Resolver.getNETObject(obj);
      } else if (obj instanceof StudyLowess) {
        return StudyLowess.Resolver.getNETObject(obj);
      } else if (obj instanceof StudyPolynomialRegression) {
        return StudyPolynomialRegression.Resolver.getNETObject(obj);
      } else if (obj instanceof StudyStripe) {
        return StudyStripe.Resolver.getNETObject(obj);
      } else if (obj instanceof StudyTest) {
        return StudyTest.Resolver.getNETObject(obj);
      } else if (obj instanceof StudyZScores) {
        return StudyZScores.Resolver.getNETObject(obj);
      } else {
        // Any object that is not one of the fourteen listed study classes ends here, including
        // IStudy implementations declared elsewhere; the exception carries no message.
        throw new IllegalArgumentException();
      }
    }

    /**
     * Works in the reverse direction: tests the object against the internal study classes of the
     * same fourteen kinds, in the same order, and lets the matching public class's resolver
     * produce the public object.
     */
    public static Object getAPIObject(Object obj) {
      if (obj == null) {
        return null;
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.Study) {
        return Study.Resolver.getAPIObject(obj);
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant) {
        return StudyConstant.Resolver.getAPIObject(obj);
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyCustom) {
        return StudyCustom.Resolver.getAPIObject(obj);
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution) {
        return StudyDistribution.Resolver.getAPIObject(obj);
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyErrorBars) {
        return StudyErrorBars.Resolver.getAPIObject(obj);
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula) {
        return StudyFormula.Resolver.getAPIObject(obj);
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyInteractive) {
        return StudyInteractive.Resolver.getAPIObject(obj);
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyLine) {
        return StudyLine.Resolver.getAPIObject(obj);
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyLinearRegression) {
        return StudyLinearRegression.Resolver.getAPIObject(obj);
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyLowess) {
        return StudyLowess.Resolver.getAPIObject(obj);
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyPolynomialRegression) {
        return StudyPolynomialRegression.Resolver.getAPIObject(obj);
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyStripe) {
        return StudyStripe.Resolver.getAPIObject(obj);
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyTest) {
        return StudyTest.Resolver.getAPIObject(obj);
      } else if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyZScores) {
        return StudyZScores.Resolver.getAPIObject(obj);
      } else {
        // An internal object of an unlisted kind is rejected with a message-less exception, as in
        // getNETObject.
        throw new IllegalArgumentException();
      }
    }
  }
}
