import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.belnevo.chartfx.desktop.Chart;
import com.belnevo.chartfx.desktop.statistical.Analysis;
import com.belnevo.chartfx.desktop.statistical.AnalysisMulti;
import com.belnevo.chartfx.desktop.statistical.CalculatorMulti;
import com.belnevo.chartfx.desktop.statistical.DistributionFormula;
import com.belnevo.chartfx.desktop.statistical.Galleries;
import com.belnevo.chartfx.desktop.statistical.Statistics;
import com.belnevo.chartfx.desktop.statistical.StudiesCollection;
import com.belnevo.chartfx.desktop.statistical.Study;
import com.belnevo.chartfx.desktop.statistical.StudyGroup;
import com.belnevo.chartfx.desktop.statistical.Test;
import com.belnevo.chartfx.desktop.statistical.TestMulti;

// Puts the series of a data file into a chart, attaches Statistics, adds the studies and selects the gallery named
// on the command line, prints the calculators and the legend box rows, and writes the painted chart to a PNG.
// Usage: Example DATA_FILE STUDY[,STUDY...]|- GALLERY OUT.png
// The data file holds one series per line, numbers separated by spaces or commas. A study is a constant name of
// Analysis, AnalysisMulti, Test, TestMulti, StudyGroup or DistributionFormula (looked up in that order); the gallery
// a constant of Galleries.Gallery.
public class Example {
	public static void main(String[] args) throws IOException {
		if (args.length != 4) {
			System.err.println("Usage: Example DATA_FILE STUDY[,STUDY...]|- GALLERY OUT.png");
			// Exit status 2 marks a usage error; nothing has been read or written yet.
			System.exit(2);
		}
		Chart chart = new Chart();
		chart.setData(readSeries(Path.of(args[0])));

		Statistics statistics = new Statistics();
		statistics.setChart(chart);
		// A lone "-" means no studies; the calculators and the chart are still printed and
		// written.
		if (!args[1].equals("-")) {
			for (String name : args[1].split(",")) {
				addStudy(statistics.getStudies(), name.trim());
			}
		}
		// Enum.valueOf is case-sensitive and throws IllegalArgumentException for a name that is
		// not a constant.
		statistics.getGallery().setCurrent(Galleries.Gallery.valueOf(args[2]));

		CalculatorMulti calculators = statistics.getCalculators();
		for (int i = 0; i < calculators.getCount(); i++) {
			System.out.println("Series " + i);
			for (Analysis analysis : Analysis.values()) {
				System.out.printf("  %-34s %s%n", analysis, format(calculators.get(i).get(analysis)));
			}
		}
		// The multi-series figures and tests compare series, so they are printed only when there
		// are at least two.
		if (chart.getSeriesCount() >= 2) {
			System.out.println("All series");
			for (AnalysisMulti analysis : AnalysisMulti.values()) {
				System.out.printf("  %-34s %s%n", analysis, format(calculators.get(analysis)));
			}
			for (TestMulti test : TestMulti.values()) {
				System.out.printf("  %-34s %s%n", test, format(calculators.performTest(test)));
			}
		}

		// The data on display: the chart's own, or as the gallery rewrote it.
		System.out.println("Chart data");
		for (int s = 0; s < chart.getSeriesCount(); s++) {
			StringBuilder row = new StringBuilder("  Series " + s + ":");
			for (int p = 0; p < chart.getPointsCount(); p++) {
				row.append(' ').append(format(chart.getValue(s, p)));
			}
			System.out.println(row);
		}

		System.out.println("Legend box");
		// A negative selected series is read as series 0, so getValue always gets an index of zero
		// or more.
		int series = Math.max(0, statistics.getSelectedSeries());
		for (Study study : statistics.getStudies()) {
			String value = study.getValue(series);
			// A study with no value for this series prints an empty column.
			System.out.printf("  %-34s %s%n", study.getText(), value == null ? "" : value);
		}

		chart.writePng(new File(args[3]));
		System.out.println("Wrote " + args[3]);
	}

	// One series per line; numbers separated by spaces or commas.
	private static double[][] readSeries(Path file) throws IOException {
		List<double[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(file)) {
			// Without this skip, a blank line would split into one empty field and parseDouble
			// would throw.
			if (line.isBlank())
				continue;
			// Trimming first keeps leading blanks from giving an empty first field. For example, "
			// 1, 2  3" gives {1, 2, 3}. Rows may differ in length.
			String[] fields = line.trim().split("[\\s,]+");
			double[] row = new double[fields.length];
			for (int i = 0; i < fields.length; i++) {
				// A field that is not a number throws NumberFormatException and ends the run.
				row[i] = Double.parseDouble(fields[i]);
			}
			rows.add(row);
		}
		return rows.toArray(new double[0][]);
	}

	// Adds the study of that name; an interactive one (a line, stripe, curve ...) is shown.
	// A name may be qualified by its enum, e.g. Test.WECO (Analysis also has WECO).
	private static void addStudy(StudiesCollection studies, String name) {
		// All six lookups run, and the first match in this order wins. So an unqualified name
		// shared by two enums, such as WECO, goes to Analysis.
		Analysis analysis = lookup(Analysis.class, name);
		AnalysisMulti analysisMulti = lookup(AnalysisMulti.class, name);
		Test test = lookup(Test.class, name);
		TestMulti testMulti = lookup(TestMulti.class, name);
		StudyGroup group = lookup(StudyGroup.class, name);
		DistributionFormula formula = lookup(DistributionFormula.class, name);
		Study study = null;
		if (analysis != null)
			study = studies.add(analysis);
		else if (analysisMulti != null)
			study = studies.add(analysisMulti);
		else if (test != null)
			study = studies.add(test);
		else if (testMulti != null)
			study = studies.add(testMulti);
		else if (group != null)
			studies.add(group);
		else if (formula != null)
			study = studies.add(formula);
		else
			throw new IllegalArgumentException("Unknown study: " + name);
		// Adding a group returns no study, so nothing is made visible for a group.
		if (study != null && study.isInteractive()) {
			study.setVisible(true);
		}
	}

	private static <E extends Enum<E>> E lookup(Class<E> type, String name) {
		String prefix = type.getSimpleName() + ".";
		// A name qualified by another enum is changed into one no constant has, so this enum
		// reports no match.
		if (name.contains("."))
			name = name.startsWith(prefix) ? name.substring(prefix.length()) : "";
		try {
			return Enum.valueOf(type, name);
		}
		catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static String format(double value) {
		// Locale.ROOT keeps a dot as the decimal separator whatever the default locale.
		return String.format(Locale.ROOT, "%.4f", value);
	}
}
