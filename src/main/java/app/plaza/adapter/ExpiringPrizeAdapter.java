/*
 * Shows one row per expiring prize: the item's label as "+label" points, and its extra field, a
 * date in "yyyy-MM-dd HH:mm:ss" form, turned into a time-left phrase. onBindViewHolder converts
 * the date with SyncScopeUtils.parseDate and passes the result as a string to getTimeState, which
 * parses it back as a long of milliseconds and compares it with server time from TimeUtils. There
 * is a single view type, and getData returns the differ's current list.
 */
package app.plaza.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.seldatra.android.common.util.TimeUtils;

import app.plaza.model.SimpleItem;
import app.story.category.BaseDiffAdapter;
import app.common.item.Item;
import kotlin.jvm.internal.Intrinsics;
import app.sync.records.SyncScopeUtils;
import app.view.ViewInflater;
import java.util.List;

public final class ExpiringPrizeAdapter extends BaseDiffAdapter<SimpleItem> {
    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int postion) {
        // The cast holds because onCreateViewHolder only ever builds this holder.
        ExpiringPrizeViewHolder holder = (ExpiringPrizeViewHolder) viewHolder;
        Item value = this.getItem(postion);
        Intrinsics.checkNotNullExpressionValue(value, "getItem(position)");
        SimpleItem item = (SimpleItem) value;
        StringBuilder builder = new StringBuilder();
        builder = builder.append("+");
        builder = builder.insert(builder.length(), item.label);
        holder.pointsText.setText(String.valueOf(builder.toString()));
        // The parsed date is turned into a string and read back with Long.parseLong in
        // getTimeState; anything non-numeric lands in its catch and leaves the time text empty.
        String timeStr = String.valueOf(SyncScopeUtils.parseDate(item.extra, "yyyy-MM-dd HH:mm:ss"));
        String time = getTimeState(timeStr);
        holder.timeText.setText(String.valueOf(time));
        // 0 is VISIBLE and 8 is GONE, so the bottom line shows only under the last row.
        int visible = postion == this.getItemCount() - 1 ? 0 : 8;
        holder.bottomLine.setVisibility(visible);
    }

    // 根据到期时间戳生成剩余时间描述，如“3天后失效”
    private String getTimeState(String timeStr) {
        Intrinsics.checkNotNullParameter(timeStr, "timeStr");
        String result;
        try {
            StringBuffer buffer = new StringBuffer();
            long expireTime = Long.parseLong(timeStr);
            // diff is in milliseconds; each unit is derived from diff independently, so one value
            // yields seconds, minutes, hours and days together. Example: diff 5,400,000 gives
            // seconds 5400, minutes 90, hours 1, days 0.
            long diff = expireTime - TimeUtils.currentServerTimeMillis();
            long seconds = (long) Math.floor(diff / 1000);
            long sixty = 60;
            long minutes = (long) Math.floor(diff / sixty / 1000.0F);
            long hours = (long) Math.floor(diff / sixty / sixty / 1000.0F);
            long days = (long) Math.floor(diff / 24 / sixty / sixty / 1000.0F);
            String suffix;
            // Seven days or more shows only the expiry date as yyyy-MM-dd, with nothing else
            // appended because the buffer stays empty.
            if (days >= 7L) {
                suffix = TimeUtils.formatTimestamp(expireTime, "yyyy-MM-dd");
            } else {
                // 2 to 6 days shows "N天" (days). Otherwise hours from 2 up count: 24 to 47 hours
                // show "1天" and 2 to 23 show "N小时" (hours). With hours at 1 or less, the minutes
                // branch runs: minutes 60 to 119 show "1小时", 2 to 59 show "N分钟", and at 0 or 1
                // minute the seconds decide. Tracing diff 5,400,000: hours-1 is 0, minutes-1 is
                // 89, so the result is "1小时后失效".
                if (2L <= days && days < 7L) {
                    buffer.append(days + "天");
                } else if (hours - 1L > 0L) {
                    if (hours >= 24L) {
                        buffer.append("1天");
                    } else {
                        buffer.append(hours + "小时");
                    }
                } else if (minutes - 1L <= 0L) {
                    // Seconds 60 or more (only reached with minutes at 1) show "1分钟", 2 to 59 show
                    // "N秒", and 1 or less, including a past expiry, shows "已".
                    if (seconds - 1L > 0L) {
                        if (seconds >= 60L) {
                            buffer.append("1分钟");
                        } else {
                            buffer.append(seconds + "秒");
                        }
                    } else {
                        buffer.append("已");
                    }
                } else {
                    if (minutes >= 60L) {
                        buffer.append("1小时");
                    } else {
                        buffer.append(minutes + "分钟");
                    }
                }
                // "已" alone reads as already expired ("已失效"); every other phrase gets "后" (after)
                // before "失效", for example "3天后失效".
                if (!Intrinsics.areEqual(buffer.toString(), "已")) {
                    buffer.append("后");
                }
                suffix = "失效";
            }
            result = buffer.append(suffix).toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    @NonNull
    /** The prizes shown now, the ones the take button submits. */
    public final List<SimpleItem> getData() {
        return getCurrentList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = ViewInflater.inflate(parent, R.layout.item_daliy_task_prize, parent, false, "from(parent.context)\n   …ask_prize, parent, false)");
        return this.new ExpiringPrizeViewHolder(view);
    }

    /**
     * Holds the points, time and divider views of one prize row.
     */
    public final class ExpiringPrizeViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatTextView pointsText;

        public final AppCompatTextView timeText;

        public final View bottomLine;

        public ExpiringPrizeViewHolder(@NonNull View itemView) {
            super(itemView);
            pointsText = itemView.findViewById(R.id.tv_shell_num);
            timeText = itemView.findViewById(R.id.tv_time);
            bottomLine = itemView.findViewById(R.id.bottomLine);
        }
    }

}
