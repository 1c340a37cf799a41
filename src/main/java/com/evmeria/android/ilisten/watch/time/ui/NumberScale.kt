package com.evmeria.android.ilisten.watch.time.ui

import app.daddy.support.DaddyHelper

/** A count in units of 万 (ten thousand), rounded half up to 2 places: 12345 gives 1.23. */
fun Int.scaleDownDouble(): Double = DaddyHelper.scaleDownDouble(toDouble())
