/*
 * JavaBeans metadata for StudyZScores, built from the bean class that BridgeBeanInfo resolves for
 * this class.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class StudyZScoresBeanInfo extends BridgeBeanInfo
{
    public StudyZScoresBeanInfo()
    {
    	super(BridgeBeanInfo.resolveBeanClass(StudyZScoresBeanInfo.class));
    }
}
