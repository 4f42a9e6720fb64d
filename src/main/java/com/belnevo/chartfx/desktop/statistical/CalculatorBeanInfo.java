/*
 * Supplies bean metadata by passing BridgeBeanInfo a descriptor created from this class; the
 * JavaBeans Introspector finds it by its name next to Calculator.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class CalculatorBeanInfo extends BridgeBeanInfo
{
    public CalculatorBeanInfo()
    {
    	super(createDescriptor(CalculatorBeanInfo.class));
    }
}
