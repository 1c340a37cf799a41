package report;


import com.seldatra.android.common.util.AppUtils;
import com.seldatra.android.common.util.DeviceUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import analytics.EventSink;
import app.core.AppGlobals;
import app.trace.SendEventCoroutine;

/**
 * Event sink of the analytics events: each submitted event goes to the tracer, which stores it for
 * the batch upload or, when immediate, uploads it at once. The subclass builds the parameters
 * merged into every event (buildParams, by channel) and into every upload (buildBaseParams).
 */
public abstract class ReportParamsBase implements EventSink {

    /** Parameters shared by all events: device and app. */
    public final LinkedHashMap<String, Object> baseParams = new LinkedHashMap<>();

    public abstract Map<String, Object> buildParams(String type);

    public abstract Map<String, Object> buildBaseParams();

    /**
     * Fills baseParams once.
     */
    public void initBaseParams() {
        if (!baseParams.isEmpty()) {
            return;
        }
        baseParams.put("device_id", DeviceUtils.getDeviceId());
        baseParams.put("app_id", AppGlobals.hirer);
        baseParams.put("app_ver", AppUtils.getAppVersion());
        baseParams.put("channel", AppGlobals.channel);
        baseParams.put("platform", AppGlobals.platform);
        baseParams.put("model", DeviceUtils.getDeviceModel());
    }

    @Override
    public Map<String, Object> getStoredMap(String key) {
        return buildParams(key);
    }

    @Override
    public LinkedHashMap getPendingEvents() {
        return new LinkedHashMap();
    }

    @Override
    public Map<String, Object> getCommonParams() {
        return buildBaseParams();
    }

    @Override
    public void submit(String eventName, HashMap params, boolean immediate) {
        kotlinx.coroutines.BuildersKt.launch(
                kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new SendEventCoroutine(new HashMap<String, Object>(params), immediate, eventName, null));
    }
}
