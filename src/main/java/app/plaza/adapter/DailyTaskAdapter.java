/*
 * Binds daily-task items from the differ's current list to three row layouts picked by each item's
 * type. Types 0 and 1 use the prize/login row, 3 the "no more tasks" footer, and 2 or any other
 * value the plain task row. onCreateViewHolder picks the holder from the view type that
 * getItemViewType returns, and onBindViewHolder branches on the holder's class, so the two
 * mappings must stay in step. Every click goes to the single OnDailyTaskClickListener given at
 * construction, wrapped in a DailyTaskClickListener or a ClickDispatcher.
 */
package app.plaza.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.plaza.ui.DailyTaskListActivity;


import org.jetbrains.annotations.NotNull;

import adventure.level.ClickDispatcher;
import app.core.AppGlobals;
import app.plaza.model.DailyTaskItem;
import app.story.category.BaseDiffAdapter;
import app.common.item.Item;
import kotlin.jvm.internal.Intrinsics;
import app.view.ViewInflater;

public final class DailyTaskAdapter extends BaseDiffAdapter<DailyTaskItem> {
    /**
     * Used only to resolve the string resources shown on the action buttons.
     */
    public final Activity mActivity;
    /**
     * Shared by every prize and task row; it is checked non-null at bind time, not in the
     * constructor, so a null listener throws on the first bind of such a row.
     */
    public final OnDailyTaskClickListener onItemClickListener;

    @Override
    public int getItemCount() {
        // Counts the differ's current list, the same list getItemViewType indexes.
        return differ.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type doubles as the view type; for example, an item of type 3 gets the
        // footer row.
        return ((DailyTaskItem) differ.getCurrentList().get(position)).type;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        int stringRes;
        // The holder's class, not the item's type, picks the branch; this holder is only created
        // for view types 0 and 1, so the switch below needs no default.
        boolean isPrizeHolder = holder instanceof DailyTaskAdapter.DailyTaskPrizeViewHolder;
        if (isPrizeHolder) {
            DailyTaskPrizeViewHolder prizeHolder = (DailyTaskPrizeViewHolder) holder;
            final Item item = getItem(position);
            Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
            final DailyTaskItem dailyTaskItem = (DailyTaskItem) item;
            OnDailyTaskClickListener listener = onItemClickListener;
            Intrinsics.checkNotNullParameter(listener, "onItemClickListener");
            // Item-first constructor gives the click-listener mode that routes by item type to
            // onReceiveClick or onFinishClick.
            prizeHolder.actionText.setOnClickListener(new DailyTaskClickListener(dailyTaskItem, listener));
            prizeHolder.taskInfoText.setOnClickListener(new ClickDispatcher(23, listener));
            switch (dailyTaskItem.type) {
                case 0:
                    // 0 and 8 are View.VISIBLE and View.GONE: type 0 shows the login group and
                    // hides the prize group, and type 1 does the reverse. Both groups are set on
                    // every bind because recycled holders keep their old visibility.
                    prizeHolder.loginGroup.setVisibility(0);
                    prizeHolder.prizeGroup.setVisibility(8);
                    stringRes = R.string.daily_task_login;
                    prizeHolder.actionText.setText(String.valueOf(mActivity.getString(stringRes)));
                    break;
                case 1:
                    prizeHolder.loginGroup.setVisibility(8);
                    prizeHolder.prizeGroup.setVisibility(0);
                    stringRes = R.string.daily_task_receive_award;
                    prizeHolder.actionText.setText(String.valueOf(mActivity.getString(stringRes)));
                    // Builds the unclaimed label, then "X", then the count; with a count of 3 the
                    // text ends in "X3". Inserting at builder.length() works the same as
                    // appending.
                    StringBuilder builder = (new StringBuilder()).append(mActivity.getString(R.string.daily_task_unclaimed));
                    builder = builder.append("X");
                    builder = builder.insert(builder.length(), dailyTaskItem.count);
                    prizeHolder.taskNumText.setText((CharSequence) builder.toString());
                    break;
            }
        } else if (holder instanceof DailyTaskAdapter.DailyTaskViewHolder) {
            DailyTaskViewHolder taskHolder = (DailyTaskViewHolder) holder;
            final Item item = getItem(position);
            Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
            final DailyTaskItem vo = (DailyTaskItem) item;
            OnDailyTaskClickListener listener = onItemClickListener;
            Intrinsics.checkNotNullParameter(listener, "onItemClickListener");
            // Listener-first constructor gives the mode that passes this item to onItemClick,
            // whatever the task's status.
            taskHolder.actionButton.setOnClickListener(new DailyTaskClickListener(listener, vo));
            taskHolder.contentText.setText((CharSequence) vo.name);
            // Reward shows as "+" plus shellNum, so "5" shows "+5". A null or empty value clears
            // the text.
            String shellNum = vo.prizeName;
            boolean isEmpty;
            if (shellNum == null || shellNum.length() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            if (!isEmpty) {
                StringBuilder builder = (new StringBuilder()).append("+");
                builder = builder.append(vo.prizeName);
                taskHolder.shellNumText.setText((CharSequence) builder.toString());
            } else {
                taskHolder.shellNumText.setText((CharSequence) "");
            }
            // Status "1" means finished and "2" timed out, both drawn gray. Any other value, null
            // included (areEqual accepts null), gets the yellow unfinished style. Every branch
            // sets both background and text so a recycled button never keeps the previous row's
            // look.
            String state = vo.status;
            if (Intrinsics.areEqual(state, "1")) {
                taskHolder.actionButton.setBackground(ContextCompat.getDrawable(AppGlobals.getApplication(), R.drawable.shape_white_gray_35_btn_bg));
                stringRes = R.string.daily_task_finished;
                taskHolder.actionButton.setText((CharSequence) mActivity.getString(stringRes));
            } else if (Intrinsics.areEqual(state, "2")) {
                taskHolder.actionButton.setBackground(ContextCompat.getDrawable(AppGlobals.getApplication(), R.drawable.shape_white_gray_35_btn_bg));
                stringRes = R.string.daily_task_already_timeout;
                taskHolder.actionButton.setText((CharSequence) mActivity.getString(stringRes));
            } else {
                taskHolder.actionButton.setBackground(ContextCompat.getDrawable(AppGlobals.getApplication(), R.drawable.shape_yellow_btn_gridient_bg));
                stringRes = R.string.daily_task_unfinished;
                taskHolder.actionButton.setText((CharSequence) mActivity.getString(stringRes));
            }
        } else if (holder instanceof DailyTaskAdapter.LoadCompleteViewHolder) {
            LoadCompleteViewHolder loadHolder = (LoadCompleteViewHolder) holder;
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the footer text is 11sp.
            loadHolder.loadingText.setText((CharSequence) "没有更多任务了～");
            loadHolder.loadingText.setTextSize(2, 11.0F);
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder view;
        // Must mirror getItemViewType: 0 and 1 get the prize row, 3 the footer, and 2 plus any
        // unknown type fall to the task row.
        switch (viewType) {
            case 0:
            case 1:
                view =
                        new DailyTaskPrizeViewHolder(ViewInflater.inflate(parent, R.layout.item_daliy_task_get_prize, parent, false, "from(parent.context)\n   …get_prize, parent, false)"));
                break;
            case 3:
                view = new LoadCompleteViewHolder(ViewInflater.inflate(parent, R.layout.item_load_complete, parent, false, "from(parent.context)\n   …_complete, parent, false)"));
                break;
            case 2:
            default:
                view = new DailyTaskViewHolder(ViewInflater.inflate(parent, R.layout.item_daliy_task, parent, false, "from(parent.context)\n   …aliy_task, parent, false)"));
        }
        return view;
    }

    /**
     * Only the activity is checked for null here; the listener is checked later, at bind.
     */
    public DailyTaskAdapter(DailyTaskListActivity activity, OnDailyTaskClickListener onItemClickListener) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.mActivity = activity;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Prize-row buttons call onReceiveClick or onFinishClick, the task-row button calls
     * onItemClick, and onMoreClick forwards to onTaskInfoClick by default, so implementers only
     * need the four abstract methods.
     */
    public interface OnDailyTaskClickListener {
        void onFinishClick();

        void onReceiveClick();

        void onItemClick(DailyTaskItem item);

        void onTaskInfoClick();

        /** The task info line's "more" tap, as the click dispatcher names it. */
        default void onMoreClick() {
            onTaskInfoClick();
        }
    }

    /**
     * Holder for the type 0 and 1 rows; which of its two groups shows depends on the item type set
     * at bind.
     */
    public final class DailyTaskPrizeViewHolder extends RecyclerView.ViewHolder {
        public final Group loginGroup;
        public final AppCompatTextView actionText;
        public final AppCompatTextView taskInfoText;
        public final AppCompatTextView taskNumText;
        public final Group prizeGroup;

        public DailyTaskPrizeViewHolder(View itemView) {
            super(itemView);
            // Each lookup is cast straight to its widget class: a view of another class under
            // these ids throws ClassCastException when the holder is built, while a missing id
            // leaves the field null and fails later at bind.
            View prizeGroup = itemView.findViewById(R.id.get_prize_group);
            this.prizeGroup = (Group) prizeGroup;
            View loginGroup = itemView.findViewById(R.id.login_group);
            this.loginGroup = (Group) loginGroup;
            View taskNumText = itemView.findViewById(R.id.tv_task_num);
            this.taskNumText = (AppCompatTextView) taskNumText;
            View actionText = itemView.findViewById(R.id.iv_btn_action);
            this.actionText = (AppCompatTextView) actionText;
            View taskInfoText = itemView.findViewById(R.id.tv_task_info);
            this.taskInfoText = (AppCompatTextView) taskInfoText;
        }
    }

    /**
     * Holder for the plain task row; its action button uses the same id, iv_btn_action, as
     * actionText in the prize row's layout.
     */
    public final class DailyTaskViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView shellNumText;
        public final AppCompatTextView contentText;
        public final AppCompatTextView actionButton;

        public DailyTaskViewHolder(View itemView) {
            super(itemView);
            View shellNumText = itemView.findViewById(R.id.tv_shell_num);
            this.shellNumText = (AppCompatTextView) shellNumText;
            View contentText = itemView.findViewById(R.id.tv_content);
            this.contentText = (AppCompatTextView) contentText;
            View actionButton = itemView.findViewById(R.id.iv_btn_action);
            this.actionButton = (AppCompatTextView) actionButton;
        }
    }

    /**
     * Footer holder; its text and size are set on every bind, not here.
     */
    public final class LoadCompleteViewHolder extends RecyclerView.ViewHolder {
        public final TextView loadingText;

        public LoadCompleteViewHolder(View itemView) {
            super(itemView);
            View loadingText = itemView.findViewById(R.id.loading_text);
            this.loadingText = (TextView) loadingText;
        }
    }

}
