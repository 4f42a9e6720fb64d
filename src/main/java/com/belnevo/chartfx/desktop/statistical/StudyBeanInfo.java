/*
 * BeanInfo for Study, built by BridgeBeanInfo from resolveBean on this class.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class StudyBeanInfo extends BridgeBeanInfo {

    public StudyBeanInfo() {
        super(resolveBean(StudyBeanInfo.class));
    }

}
