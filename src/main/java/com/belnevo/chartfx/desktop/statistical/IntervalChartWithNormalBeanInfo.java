/*
 * Supplies JavaBeans metadata through the shared bridge base for the bean class resolved from this
 * BeanInfo class.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class IntervalChartWithNormalBeanInfo extends BridgeBeanInfo {
  public IntervalChartWithNormalBeanInfo() {
    super(resolveBeanClass(IntervalChartWithNormalBeanInfo.class));    
  }
}
