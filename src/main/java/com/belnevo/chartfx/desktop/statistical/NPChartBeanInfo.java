/*
 * Supplies JavaBeans metadata via the bridge base for the class resolved from this one.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class NPChartBeanInfo extends BridgeBeanInfo {
  public NPChartBeanInfo() {
    super(resolveBeanClass(NPChartBeanInfo.class));    
  }
}
