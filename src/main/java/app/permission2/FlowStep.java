/*
 * One unit of work in a StepChain, reporting through the StepCallback it receives.
 */
package app.permission2;

import app.permission2.StepChain.StepCallback;

public interface FlowStep {
    void run(StepCallback cb);
}
