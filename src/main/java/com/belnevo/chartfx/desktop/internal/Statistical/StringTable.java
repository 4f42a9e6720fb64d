/*
 * Supplies the statistical module's display text as key/value rows for LocalizationTable, which
 * reads them through getContents. The static initializer fills one 120-row array when the class
 * loads, and every call returns that same array. Keys are java strings: numeric ones for statistic
 * names, tests, studies and distributions, and short lowercase words for labels, section titles
 * and chart kinds. Each value is an sfxnet String built with fromLiteral.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.sfxnet.System.String;
import com.belnevo.sfxnet.internal.LocalizationTable;

public class StringTable extends LocalizationTable {
	/**
	 * Each row is {key, value}; populateContents writes every one of the 120 rows, so no row
	 * handed out by getContents is null.
	 */
	private static Object contents[][];

	static {
		// Runs once when the class is initialized, before any instance can call getContents, so
		// the table is complete on first use.
		populateContents( StringTable.class.getClassLoader() );
	}
	
	@Override
	protected Object[][] getContents() {
		// Returns the shared static array itself, so any change a caller makes to a row is seen by
		// every later lookup.
		return contents;
	}

	private static void populateContents( ClassLoader cl )
	{	
		// The row count must equal the number of entries written below, rows 0 through 119; adding
		// an entry without raising 120 throws ArrayIndexOutOfBoundsException during class
		// initialization, and raising it without filling the new rows leaves null rows in the
		// table.
		contents = new Object[ 120 ][ 2 ];

		// Keys 0 through 44 are consecutive and sit in rows 0 through 44, so row index and key
		// coincide only up to here; from row 45 on, the key is unrelated to the index.
		contents[0][0] = "0";
		contents[0][1] = String.fromLiteral("Data size (n)");

		contents[1][0] = "1";
		contents[1][1] = String.fromLiteral("Minimum");

		contents[2][0] = "2";
		contents[2][1] = String.fromLiteral("Maximum");

		contents[3][0] = "3";
		contents[3][1] = String.fromLiteral("Sum");

		contents[4][0] = "4";
		contents[4][1] = String.fromLiteral("Median");

		contents[5][0] = "5";
		contents[5][1] = String.fromLiteral("Mean");

		contents[6][0] = "6";
		contents[6][1] = String.fromLiteral("Mode");

		contents[7][0] = "7";
		contents[7][1] = String.fromLiteral("Variance");

		contents[8][0] = "8";
		contents[8][1] = String.fromLiteral("Std. Deviation");

		contents[9][0] = "9";
		contents[9][1] = String.fromLiteral("Coefficient of Variation");

		contents[10][0] = "10";
		contents[10][1] = String.fromLiteral("Standard Error");

		contents[11][0] = "11";
		contents[11][1] = String.fromLiteral("Lower Quartile");

		contents[12][0] = "12";
		contents[12][1] = String.fromLiteral("Upper Quartile");

		contents[13][0] = "13";
		contents[13][1] = String.fromLiteral("IQR");

		contents[14][0] = "14";
		contents[14][1] = String.fromLiteral("Skewness");

		contents[15][0] = "15";
		contents[15][1] = String.fromLiteral("Range");

		contents[16][0] = "16";
		contents[16][1] = String.fromLiteral("Kurtosis");

		contents[17][0] = "17";
		contents[17][1] = String.fromLiteral("Covariance");

		contents[18][0] = "18";
		contents[18][1] = String.fromLiteral("Pearson's Coefficient");

		contents[19][0] = "19";
		contents[19][1] = String.fromLiteral("Linear Regression (m)");

		contents[20][0] = "20";
		contents[20][1] = String.fromLiteral("Linear Regression (b)");

		contents[21][0] = "21";
		contents[21][1] = String.fromLiteral("Coefficient of Determination");

		contents[22][0] = "22";
		contents[22][1] = String.fromLiteral("Standard Error of Estimate");

		contents[23][0] = "23";
		contents[23][1] = String.fromLiteral("SSR");

		contents[24][0] = "24";
		contents[24][1] = String.fromLiteral("SSE");

		contents[25][0] = "25";
		contents[25][1] = String.fromLiteral("SST");

		contents[26][0] = "26";
		contents[26][1] = String.fromLiteral("MSR");

		contents[27][0] = "27";
		contents[27][1] = String.fromLiteral("MSE");

		contents[28][0] = "28";
		contents[28][1] = String.fromLiteral("t-Statistic (Regression)");

		contents[29][0] = "29";
		contents[29][1] = String.fromLiteral("F-Statistic (Regression)");

		contents[30][0] = "30";
		contents[30][1] = String.fromLiteral("Best Fit Line");

		contents[31][0] = "31";
		contents[31][1] = String.fromLiteral("Z-Scores");

		contents[32][0] = "32";
		contents[32][1] = String.fromLiteral("Error Bars");

		contents[33][0] = "33";
		contents[33][1] = String.fromLiteral("Best Fit Curve");

		contents[34][0] = "34";
		contents[34][1] = String.fromLiteral("3 Sigma");

		contents[35][0] = "35";
		contents[35][1] = String.fromLiteral("2 Sigma");

		contents[36][0] = "36";
		contents[36][1] = String.fromLiteral("1 Sigma");

		contents[37][0] = "37";
		contents[37][1] = String.fromLiteral("USL");

		contents[38][0] = "38";
		contents[38][1] = String.fromLiteral("LSL");

		contents[39][0] = "39";
		contents[39][1] = String.fromLiteral("Ppk");

		contents[40][0] = "40";
		contents[40][1] = String.fromLiteral("Pp");

		contents[41][0] = "41";
		contents[41][1] = String.fromLiteral("Cpk");

		contents[42][0] = "42";
		contents[42][1] = String.fromLiteral("Cp");

		contents[43][0] = "43";
		contents[43][1] = String.fromLiteral("WECO Rules");

		contents[44][0] = "44";
		contents[44][1] = String.fromLiteral("Polynomial Regression");

		// Numeric keys jump from 44 to 100, and later to 200, 300 and 400; numbers in the gaps,
		// e.g. "45" or "103", have no row in this table.
		contents[45][0] = "100";
		contents[45][1] = String.fromLiteral("Regression t-Test");

		contents[46][0] = "101";
		contents[46][1] = String.fromLiteral("Regression F-Test");

		contents[47][0] = "102";
		// Same text as key 43, stored under a separate key, so both rows are kept.
		contents[47][1] = String.fromLiteral("WECO Rules");

		// Keys 200 to 224 follow in one unbroken run, rows 48 to 72.
		contents[48][0] = "200";
		contents[48][1] = String.fromLiteral("Normal Z");

		contents[49][0] = "201";
		contents[49][1] = String.fromLiteral("Pooled Estimator");

		contents[50][0] = "202";
		contents[50][1] = String.fromLiteral("t-Statistic (Same Variances)");

		contents[51][0] = "203";
		contents[51][1] = String.fromLiteral("d.o.f. (Same Variances)");

		contents[52][0] = "204";
		contents[52][1] = String.fromLiteral("t-Statistic (Different Variances)");

		contents[53][0] = "205";
		contents[53][1] = String.fromLiteral("d.o.f. (Different Variances)");

		contents[54][0] = "206";
		contents[54][1] = String.fromLiteral("t-Statistic (Matched Samples)");

		contents[55][0] = "207";
		contents[55][1] = String.fromLiteral("d.o.f. (Matched Samples)");

		contents[56][0] = "208";
		contents[56][1] = String.fromLiteral("Variace Ratio");

		contents[57][0] = "209";
		contents[57][1] = String.fromLiteral("d.o.f. Numerator");

		contents[58][0] = "210";
		contents[58][1] = String.fromLiteral("d.o.f. Denominator");

		contents[59][0] = "211";
		contents[59][1] = String.fromLiteral("Mean Square Treatments");

		contents[60][0] = "212";
		contents[60][1] = String.fromLiteral("Sum of Squares Treatments");

		contents[61][0] = "213";
		contents[61][1] = String.fromLiteral("Sum of Squares Error");

		contents[62][0] = "214";
		contents[62][1] = String.fromLiteral("Sum of Squares Total");

		contents[63][0] = "215";
		contents[63][1] = String.fromLiteral("Mean Square Error");

		contents[64][0] = "216";
		contents[64][1] = String.fromLiteral("d.o.f. Treatments");

		contents[65][0] = "217";
		contents[65][1] = String.fromLiteral("d.o.f. Error");

		contents[66][0] = "218";
		contents[66][1] = String.fromLiteral("d.o.f. Total");

		contents[67][0] = "219";
		contents[67][1] = String.fromLiteral("F-Statistic (Anova)");

		contents[68][0] = "220";
		contents[68][1] = String.fromLiteral("Average Range");

		contents[69][0] = "221";
		contents[69][1] = String.fromLiteral("Overall Mean");

		contents[70][0] = "222";
		contents[70][1] = String.fromLiteral("Sample Size");

		contents[71][0] = "223";
		contents[71][1] = String.fromLiteral("Overall Min");

		contents[72][0] = "224";
		contents[72][1] = String.fromLiteral("Overall Max");

		// Keys 300 to 306 occupy rows 73 to 79.
		contents[73][0] = "300";
		contents[73][1] = String.fromLiteral("Equal Means t-Test");

		contents[74][0] = "301";
		contents[74][1] = String.fromLiteral("Equal Means t-Test (Equal Variances)");

		contents[75][0] = "302";
		contents[75][1] = String.fromLiteral("Equal Means t-Test (Different Variances)");

		contents[76][0] = "303";
		// Same text as key 300, under its own key.
		contents[76][1] = String.fromLiteral("Equal Means t-Test");

		contents[77][0] = "304";
		contents[77][1] = String.fromLiteral("Equal Variances F-Test");

		contents[78][0] = "305";
		contents[78][1] = String.fromLiteral("Variances F-Test");

		contents[79][0] = "306";
		contents[79][1] = String.fromLiteral("Equal Means F-Test");

		// Keys 400 to 412 occupy rows 80 to 92, the last numeric keys in the table.
		contents[80][0] = "400";
		contents[80][1] = String.fromLiteral("Normal Distribution");

		contents[81][0] = "401";
		contents[81][1] = String.fromLiteral("Student's (t) Distribution");

		contents[82][0] = "402";
		contents[82][1] = String.fromLiteral("F-Distribution");

		contents[83][0] = "403";
		contents[83][1] = String.fromLiteral("Chi-Square Distribution");

		contents[84][0] = "404";
		contents[84][1] = String.fromLiteral("Cumulative Normal");

		contents[85][0] = "405";
		contents[85][1] = String.fromLiteral("Cumulative t");

		contents[86][0] = "406";
		contents[86][1] = String.fromLiteral("Cumulative F");

		contents[87][0] = "407";
		contents[87][1] = String.fromLiteral("Cumulative Chi-Square");

		contents[88][0] = "408";
		contents[88][1] = String.fromLiteral("Inverse Cumulative Normal");

		contents[89][0] = "409";
		contents[89][1] = String.fromLiteral("Inverse Cumulative t");

		contents[90][0] = "410";
		contents[90][1] = String.fromLiteral("Inverse Cumulative F");

		contents[91][0] = "411";
		contents[91][1] = String.fromLiteral("InverseCumulative Chi-Square");

		contents[92][0] = "412";
		contents[92][1] = String.fromLiteral("Custom Formula");

		// From here every key is a lowercase word instead of a number, and a lookup has to use the
		// exact spelling written here.
		contents[93][0] = "passed";
		contents[93][1] = String.fromLiteral("Passed");

		contents[94][0] = "failed";
		contents[94][1] = String.fromLiteral("Failed");

		contents[95][0] = "sos";
		contents[95][1] = String.fromLiteral("Sum of squares");

		contents[96][0] = "treatments";
		contents[96][1] = String.fromLiteral("Treatments");

		contents[97][0] = "error";
		contents[97][1] = String.fromLiteral("Error");

		contents[98][0] = "total";
		contents[98][1] = String.fromLiteral("Total");

		contents[99][0] = "dof";
		contents[99][1] = String.fromLiteral("Degrees of freedom");

		contents[100][0] = "anova";
		contents[100][1] = String.fromLiteral("ANOVA");

		contents[101][0] = "ms";
		contents[101][1] = String.fromLiteral("Mean Square");


		contents[102][0] = "ct";
		contents[102][1] = String.fromLiteral("Central tendency");

		contents[103][0] = "xy";
		contents[103][1] = String.fromLiteral("X/Y Correlation");

		contents[104][0] = "2p";
		contents[104][1] = String.fromLiteral("Two populations analysis");

		contents[105][0] = "mp";
		contents[105][1] = String.fromLiteral("Matched samples analysis");

		contents[106][0] = "legendbox";
		contents[106][1] = String.fromLiteral("Statistical Studies");

		contents[107][0] = "boxplotmask";
		// The value is a multi-line template holding %l and %v2 to %v4 tokens and \n breaks; this
		// class stores it verbatim and does not expand the tokens.
		contents[107][1] = String.fromLiteral("%l\nMedian: %v3\nLower Quartile: %v2\nUpper Quartile: %v4");

		//spc_text_resources
		contents[108][0] = "spc";
		// Starts the group marked by the comment above: short keys for control-limit labels and
		// chart kinds.
		contents[108][1] = String.fromLiteral("SPC");


		// Keys lcl and ucl sit next to each other in rows 109 and 110.
		contents[109][0] = "lcl";
		contents[109][1] = String.fromLiteral("LCL");

		contents[110][0] = "ucl";
		contents[110][1] = String.fromLiteral("UCL");

		contents[111][0] = "boxplot";
		contents[111][1] = String.fromLiteral("Box Whiskers");

		contents[112][0] = "histogram";
		contents[112][1] = String.fromLiteral("Histogram");

		contents[113][0] = "regression";
		contents[113][1] = String.fromLiteral("Regression");

		contents[114][0] = "frequencypolygon";
		contents[114][1] = String.fromLiteral("Frequency Polygon");

		contents[115][0] = "ogive";
		contents[115][1] = String.fromLiteral("Cumulative Frequency (Ogive)");
		
		// xchart, rchart, pchart and npchart fill the last four rows, 116 to 119, so the table
		// ends exactly at the 120 rows allocated above.
		contents[116][0] = "xchart";
		contents[116][1] = String.fromLiteral("x Chart");
		
		contents[117][0] = "rchart";
		contents[117][1] = String.fromLiteral("R Chart");
		
		contents[118][0] = "pchart";
		contents[118][1] = String.fromLiteral("p Chart");
		
		contents[119][0] = "npchart";
		contents[119][1] = String.fromLiteral("np Chart");


	}
}
