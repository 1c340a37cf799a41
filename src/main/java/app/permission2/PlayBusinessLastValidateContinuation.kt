package app.permission2

import app.task2.EventTracker
import app.task2.ThreeArgLambda

suspend fun validatePlayBusinessLast() {
    // This step checks nothing itself and only delegates to EventTracker.process.
    EventTracker.process(ThreeArgLambda.instance)
}
