/*
 * BeanInfo for StudiesCollection, whose descriptors come from BridgeBeanInfo via resolveBean on
 * this class.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class StudiesCollectionBeanInfo extends BridgeBeanInfo {

    public StudiesCollectionBeanInfo() {
        super(resolveBean(StudiesCollectionBeanInfo.class));
    }

}
