package util

import analytics.Analytics

/** The refer handed to the play gate (FunctionGateStep 2): where the play was started from. */
val gateConfig: String?
    get() = Analytics.playSource
