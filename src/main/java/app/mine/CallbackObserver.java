/*
 * Adapts a Kotlin one-argument function to an androidx Observer, so each value delivered to
 * onChanged is passed unchanged to the stored callback. A kind number is stored at construction
 * and switched on. Every case, default included, makes the same single call, so any kind value
 * gives the same behaviour.
 */
package app.mine;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class CallbackObserver implements Observer<Object> {
    /**
     * Fixed at construction, this only picks a switch branch in onChanged. Any int is accepted:
     * values below 0 or above 26 fall to default, which does the same as the numbered cases.
     */
    public final int kind;
    /**
     * Untyped Kotlin function that receives every observed value, and its return value is
     * discarded. Nothing checks it for null, so a null callback only throws NullPointerException
     * when the first value arrives.
     */
    public final Function1 callback;

    /**
     * Called with each new value, which may be null. The value is forwarded as is, on the thread
     * that delivers it, and any exception the callback throws propagates to the caller.
     */
    @Override
    public final void onChanged(Object value) {
        // Cases 0 through 26 and default each copy the callback into a local and invoke it once.
        // For example, kind 3 and kind 99 both end in callback.invoke(value).
        switch (kind) {
            case 0: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 1: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 2: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 3: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 4: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 5: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 6: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 7: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 8: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 9: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 10: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 11: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 12: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 13: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 14: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 15: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 16: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 17: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 18: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 19: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 20: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 21: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 22: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 23: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 24: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 25: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            case 26: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

            default: {
                Function1 tmp0 = this.callback;
                tmp0.invoke(value);
                break;
            }

        }
    }

    /**
     * Parameters come in the order callback, kind, which is the reverse of the field declarations.
     * Neither argument is validated here.
     */
    public CallbackObserver(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }
}
