/*
 * Maps multi-sample test kinds to the int codes 0 to 6. It supports an exact lookup by code and
 * converts between codes and EnumSets as bit masks.
 */
package com.belnevo.chartfx.desktop.statistical;

import java.util.Arrays;
import java.util.EnumSet;

/**
 * <i>[.Net] TestMulti</i><br>
 * Statistical test type that useful to verify the validity of theory of more than one population sample<br>
 * <b>Constants</b><br>
 * 	TestMulti.TTestMeans<br>
 * TestMulti.TTestEqualVariances<br>
 *  TestMulti.TTestDifferentVariances<br>
 *  TestMulti.TTestMatched<br>
 *  TestMulti.FTestEqual<br>
 *  TestMulti.FTestGreater<br>
 *  TestMulti.ANOVAF<br>
 */
public enum TestMulti
{
	TTEST_MEANS(0),
	TTEST_EQUAL_VARIANCES(1),
	TTEST_DIFFERENT_VARIANCES(2),
	TTEST_MATCHED(3),
	FTEST_EQUAL(4),
	FTEST_GREATER(5),
	ANOVA_F(6);
	
    private final int value;
    
    private TestMulti(int value)
    {
        this.value = value;
    }
    
    public static int getUnderlyingValue(TestMulti value)
    {
        return value.value;
    }
    
    public static TestMulti getEnumValue(int value)
    {
        for(TestMulti enumValue : values())
        {
            if (getUnderlyingValue(enumValue) == value)
            {
                return enumValue;
            }
        }
        
        // Codes outside 0 to 6 are rejected here.
        throw new IllegalArgumentException();
    }
    
    public static EnumSet<TestMulti> getEnumSetValue(int value)
    {
        TestMulti[] values = TestMulti.values();
        
        // Sorting by ordinal keeps declaration order, so lower codes consume bits first.
        Arrays.sort(values);
        
        EnumSet<TestMulti> enumSet = EnumSet.noneOf(TestMulti.class);
        
        for(TestMulti enumValue : values)
        {
            int underlyingValue = getUnderlyingValue(enumValue);
            
            // Tracing 6: TTEST_MEANS (0) matches; TTEST_DIFFERENT_VARIANCES (2) matches, leaving
            // 4; FTEST_EQUAL (4) matches, leaving 0; ANOVA_F (6) then fails. So code 6 decodes to
            // three constants rather than to ANOVA_F.
            if ((underlyingValue & value) == underlyingValue)
            {
                value -= underlyingValue;
                
                enumSet.add(enumValue);
            }
        }
        
        return enumSet;
    }
    
    public static int getUnderlyingValue(EnumSet<TestMulti> value)
    {
        int underlyingValue = 0;
        
        for(TestMulti enumValue : value)
        {
            // Codes share bits, so {TTEST_EQUAL_VARIANCES, TTEST_DIFFERENT_VARIANCES} ORs to 3,
            // which is also the code of TTEST_MATCHED.
            underlyingValue |= getUnderlyingValue(enumValue);
        }
        
        return underlyingValue;
    }
}
