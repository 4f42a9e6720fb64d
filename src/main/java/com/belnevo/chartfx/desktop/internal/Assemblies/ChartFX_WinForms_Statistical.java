package com.belnevo.chartfx.desktop.internal.Assemblies;

import com.belnevo.sfxnet.System.Reflection.Assembly;

// The assembly descriptor of this jar (chartfx70.desktop.statistical): every class's GetAssembly()
// returns one, and Statistics compares assemblies to tell its own galleries from the chart's.
public class ChartFX_WinForms_Statistical extends Assembly {
}
