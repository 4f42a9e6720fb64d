/*
 * Supplies JavaBeans metadata via the bridge base for the class resolved from this one.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class OgiveBeanInfo extends BridgeBeanInfo {
  public OgiveBeanInfo() {
    super(resolveBeanClass(OgiveBeanInfo.class));    
  }
}
