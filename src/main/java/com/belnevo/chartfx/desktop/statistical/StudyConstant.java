/*
 * Exposes a constant-line study as a public API object. It wraps an internal StudyConstant held in
 * the inherited internalStudy field and forwards every property read and write to it. On the way
 * it converts AWT colors and the DashStyle and StudyType enums to their internal forms. The nested
 * Resolver registers the pairing with TypeRegistry when the class initializes and converts in both
 * directions between wrapper and internal object. One constructor builds a fresh internal study
 * from a StudyType and index, the other wraps an existing one, and the first ends in the second.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.DashStyle;
import com.belnevo.sfxnet.internal.TypeRegistry;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class StudyConstant extends StudyInteractive implements IStudy, Serializable {

	/**
	 * Creates an instance of the <see cref="StudyConstant" /> class of the given study type.
	 */
	public StudyConstant(StudyType type, int studyIndex)
	{
		// Converts the public enum to its internal value before building the internal study, then
		// hands it to the wrapping constructor so internalStudy is set before any accessor runs.
		this(new com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant(com.belnevo.chartfx.desktop.statistical.StudyType.getUnderlyingValue(type), studyIndex));
	}

	/**
	 * The text of the constant.
	 */
	@Override
	public String getText() {
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant)internalStudy).getText();
	}
	@Override
	public void setText(String value) {
		((com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant)internalStudy).setText(value);
	}
	/**
	 * The line color of the constant.
	 */
	@Override
	public Color getColor() {
		// Colors are held in the internal study's own color type; getColor and setColor translate
		// to and from java.awt.Color on each call.
		return com.belnevo.sfxnet.System.Drawing.Color.toAwtColor(((com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant)internalStudy).getColor());
	}
	public void setColor(Color value) {
		((com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant)internalStudy).setColor(com.belnevo.sfxnet.System.Drawing.Color.fromAwtColor(value));
	}
	/**
	 * The line style of the constant.
	 */
	public DashStyle getLineStyle() {
		return DashStyle.getEnumValue(((com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant)internalStudy).getLineStyle());
	}

	public void setLineStyle(DashStyle value) {
		// Null is rejected here, before DashStyle.getUnderlyingValue is called on it.
		if (value == null)
		{
			throw new IllegalArgumentException();
		}
		((com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant)internalStudy).setLineStyle(DashStyle.getUnderlyingValue(value));
	}
	/**
	 * The line width of the constant.
	 */
	public int getLineWidth() {
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant)internalStudy).getLineWidth();
	}
	public void setLineWidth(int value) {
		((com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant)internalStudy).setLineWidth(value);
	}
	/**
	 * Indicates whether the constant shows a label.
	 */
	public boolean isShowLabel() {
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant)internalStudy).isShowLabel();
	}
	public void setShowLabel(boolean value) {
		((com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant)internalStudy).setShowLabel(value);
	}
	static {
		// Registers the wrapper-to-internal mapping with TypeRegistry when the class is first
		// initialized, so it is in place before any instance exists.
		Resolver.init();
	}
	
	
	private static final long serialVersionUID = -5026627745493873150L;
	/**
	 * Maps between this API class and its internal counterpart.
	 */
	public static class Resolver
	{
		/**
		 * Registers the type mapping.
		 */
		public static void init()
		{
			TypeRegistry.register(StudyConstant.class, com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant.class);
		}
		/**
		 * Returns the internal object of an API object.
		 */
		public static Object getNETObject(Object obj)
		{
			// Null passes through as null; any object that is not a StudyConstant raises
			// IllegalArgumentException.
			if (obj == null)
			{
				return null;
			}
			if (obj instanceof StudyConstant)
			{
				return ((StudyConstant)obj).internalStudy;
			}
			throw new IllegalArgumentException();
		}
		/**
		 * Returns an API object wrapping an internal object.
		 */
		public static Object getAPIObject(Object obj)
		{
			if (obj == null)
			{
				return null;
			}
			// Each call builds a new wrapper, so several StudyConstant objects may wrap one
			// internal study.
			if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant)
			{
				return new StudyConstant((com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant)obj);
			}
			throw new IllegalArgumentException();
		}
	}
	/**
	 * Used by the other constructor and by Resolver.getAPIObject; every accessor casts
	 * internalStudy to the internal StudyConstant, so the argument must be of that type.
	 */
	public StudyConstant(com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant internalStudy) {
	
		super(internalStudy);
			
		
	}
	
	
	
	@Override
	public String toString() {
		// The text form is the internal study's description.
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant)internalStudy).getDescription();
	}
	@Override
	public boolean equals(Object otherObject) {
		// Null or any non-StudyConstant is unequal; otherwise the result comes from the internal
		// study's isEqualTo on the other wrapper's internal study.
		StudyConstant otherAPIObject = otherObject instanceof StudyConstant ? (StudyConstant)otherObject : null;
		if (otherAPIObject == null) {
			return false;
		}
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant)internalStudy).isEqualTo(otherAPIObject.internalStudy);
	}
private void writeObject(ObjectOutputStream stream) throws IOException {
	// Writes a single zero byte as this class's serialized data; readObject consumes exactly that
	// one byte, so the two must stay matched.
	stream.write(0);
}
private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
	stream.readByte();
}
}
