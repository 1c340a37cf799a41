package com.evmeria.android.ilisten.watch.daddy

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieTask
import daddy.DaddyLottieCallback

/*
 * DaddyLottieCallback is one untyped listener for both outcomes of a Lottie load (its action type
 * picks the branch), so the pet page hands it to a task as the failure or the result listener.
 */

@Suppress("UNCHECKED_CAST")
internal fun LottieTask<LottieComposition>.addFailureListener(listener: DaddyLottieCallback): LottieTask<LottieComposition> =
    addFailureListener(listener as LottieListener<Throwable>)

@Suppress("UNCHECKED_CAST")
internal fun LottieTask<LottieComposition>.addListener(listener: DaddyLottieCallback): LottieTask<LottieComposition> =
    addListener(listener as LottieListener<LottieComposition>)
