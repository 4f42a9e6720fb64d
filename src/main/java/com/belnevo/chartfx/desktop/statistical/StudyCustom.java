package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.sfxnet.internal.TypeRegistry;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * API wrapper over the internal custom study; accessors cast internalStudy to the internal
 * StudyCustom type.
 */
public final class StudyCustom extends StudyInteractive implements IStudy, Serializable {

	/**
	 * Creates an instance of the <see cref="StudyCustom" /> class with the given custom study ID and name.
	 * @param customStudyID ID of the custom study.
	 * @param name The name.
	 */
	public StudyCustom(int customStudyID, String name)
	{
		this(new com.belnevo.chartfx.desktop.internal.Statistical.StudyCustom(customStudyID, name));
	}

	/**
	 * Color of the custom study.
	 */
	@Override
	public Color getColor() {
		return com.belnevo.sfxnet.System.Drawing.Color.toAwtColor(((com.belnevo.chartfx.desktop.internal.Statistical.StudyCustom)internalStudy).getCustomColor());
	}
	public void setColor(Color value) {
		((com.belnevo.chartfx.desktop.internal.Statistical.StudyCustom)internalStudy).setColor(com.belnevo.sfxnet.System.Drawing.Color.fromAwtColor(value));
	}
	static {
		// Registers the type mapping on class initialization so Resolver lookups work before the
		// first instance.
		Resolver.init();
	}
	
	
	private static final long serialVersionUID = 1004667587092007130L;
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
			TypeRegistry.register(StudyCustom.class, com.belnevo.chartfx.desktop.internal.Statistical.StudyCustom.class);
		}
		/**
		 * Returns the internal object of an API object.
		 */
		public static Object getNETObject(Object obj)
		{
			if (obj == null)
			{
				return null;
			}
			if (obj instanceof StudyCustom)
			{
				return ((StudyCustom)obj).internalStudy;
			}
			// Any object other than a StudyCustom or null is rejected.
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
			if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyCustom)
			{
				// A fresh wrapper is created per call; compare wrappers with equals.
				return new StudyCustom((com.belnevo.chartfx.desktop.internal.Statistical.StudyCustom)obj);
			}
			throw new IllegalArgumentException();
		}
	}
	public StudyCustom(com.belnevo.chartfx.desktop.internal.Statistical.StudyCustom internalStudy) {
	
		super(internalStudy);
			
		
	}
	
	
	
	@Override
	public String toString() {
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyCustom)internalStudy).getDescription();
	}
	@Override
	public boolean equals(Object otherObject) {
		StudyCustom otherAPIObject = otherObject instanceof StudyCustom ? (StudyCustom)otherObject : null;
		if (otherAPIObject == null) {
			return false;
		}
		// Equality is delegated to the internal studies; null and other types give false.
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyCustom)internalStudy).isEqualTo(otherAPIObject.internalStudy);
	}
/**
 * Writes one zero byte and no fields; readObject consumes exactly that byte.
 */
private void writeObject(ObjectOutputStream stream) throws IOException {
	stream.write(0);
}
private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
	stream.readByte();
}
}
