/*
 * Lottie failure listener in which every actionType branch casts the Throwable and returns with no
 * further action. A failed fallback load registered with it leaves the animation views as they
 * were and starts no further retry.
 */
package daddy;

import com.evmeria.android.ilisten.watch.daddy.DaddyActivity;

import com.airbnb.lottie.LottieListener;

public final class DaddyErrorCallback implements LottieListener<Throwable> {
	public final int actionType;

	public DaddyErrorCallback(int i5) {
		this.actionType = i5;
	}

	@Override
	public final void onResult(Throwable obj) {
		switch (this.actionType) {
			case 0:
				Throwable th2 = (Throwable) obj;
				int i5 = DaddyActivity.DEFAULT_VALUE;
				return;
			case 1:
				Throwable th3 = (Throwable) obj;
				int i10 = DaddyActivity.DEFAULT_VALUE;
				return;
			case 2:
				Throwable th4 = (Throwable) obj;
				return;
			case 3:
				Throwable th5 = (Throwable) obj;
				return;
			case 4:
				Throwable th6 = (Throwable) obj;
				return;
			default:
				Throwable th7 = (Throwable) obj;
				return;
		}
	}
}
