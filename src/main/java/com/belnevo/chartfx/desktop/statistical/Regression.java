/*
 * Public facade for the regression extension that wraps an internal statistical Regression in its
 * own regression field, unlike the SPC charts, which inherit their backing object. Conversion
 * between facade and internal object goes through the nested Resolver, which the static
 * initializer registers with TypeRegistry when the class loads. With no serializable superclass
 * holding the internal object, writeObject writes a version byte and then the internal object
 * through cfx70desktopSerializer. readObject reads them back in the same order.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.IExtension;
import com.belnevo.chartfx.desktop.IGallery;
import com.belnevo.chartfx.desktop.cfx70desktopSerializer;
import com.belnevo.sfxnet.internal.TypeRegistry;

/**
 * Regression displays the data item subset forming the line with the least distance between the selected data values.
 * This line shows approximate correlation between the values. 
 */
public final class Regression implements IExtension, IGallery, java.io.Serializable
{
    public Regression()
    {
        this(new com.belnevo.chartfx.desktop.internal.Statistical.Regression());
    }
    @Override
    public String toString() { return regression.toStringValue(); }

    protected com.belnevo.chartfx.desktop.internal.Statistical.Regression regression = null;
    private static final long serialVersionUID = 4096589506173401370L;

    /**
     * Stores the given object as is, and every other member reads through this field.
     */
    public Regression(com.belnevo.chartfx.desktop.internal.Statistical.Regression internalObj) { regression = internalObj; }

    @Override
	public boolean equals(Object obj)
	{
        Regression objectAsRegression = obj instanceof Regression ? (Regression)obj : null;
        if (objectAsRegression == null) return false;
        // Null and non-Regression arguments give false; otherwise the internal objects decide
        // equality.
        return regression.isEqualTo(objectAsRegression.regression);
	}

    public static class Resolver
    {
        public static void init()
        {
            TypeRegistry.register(Regression.class,
                    com.belnevo.chartfx.desktop.internal.Statistical.Regression.class);
        }
        public static Object getNETObject(Object o)
        {
            if (o == null) return null;
            if (o instanceof Regression) { return ((Regression)o).regression; }
            throw new IllegalArgumentException();
        }
        public static Object getAPIObject(Object o)
        {
            if (o == null) return null;
            if (o instanceof com.belnevo.chartfx.desktop.internal.Statistical.Regression) { return new Regression((com.belnevo.chartfx.desktop.internal.Statistical.Regression)o); }

            throw new IllegalArgumentException();
        }
    }
    
    static { Resolver.init(); }


    private void writeObject(java.io.ObjectOutputStream s) throws java.io.IOException
    {
        // Version byte
        s.write(0);
        // This must follow the version byte, because readObject reads the byte first and then the
        // internal object.
        new cfx70desktopSerializer().writeInternalObject(s, regression,false);
    }
    private void readObject(java.io.ObjectInputStream s) throws java.io.IOException, ClassNotFoundException
    {
        @SuppressWarnings("unused") 
        int ver = s.readByte();
        // Replaces the field with the deserialized internal object, since no constructor runs for
        // this class during deserialization.
        regression = (com.belnevo.chartfx.desktop.internal.Statistical.Regression)new cfx70desktopSerializer().readInternalObject(s,false);
    }
}
