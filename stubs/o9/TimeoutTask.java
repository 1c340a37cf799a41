// Stand-in for a timeout task (o9.TimeoutTask) that app.audio.AudioPlayerManager keeps beside its
// MediaPlayer and takes off its handler when stopping: work that is run once a time is up.
package o9;

public abstract class TimeoutTask implements Runnable {
}
