/*
 * Binds one relation choice in ContactRelationUpdateActivity's list, showing its label and a check
 * image when its index equals the activity's selectedRelation. Clicks anywhere on the row go to a
 * ClickDispatcher built with code 2, the activity and this holder.
 */
package app.contact;

import android.view.View;
import android.widget.TextView;

import adapter.BaseViewHolder;

import app.click.ClickDispatcher;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.contact.ContactRelationUpdateActivity;

public final class RelationViewHolder extends BaseViewHolder {
    public final ContactRelationUpdateActivity activity;
    public static final int INITIAL_INDEX = 0;
    /** The same start value under the name the click dispatcher reads. */
    public static final int defaultValue = 0;
    /**
     * Null until the first bind, then reassigned on every bind to the option at the row's current
     * index.
     */
    public ContactRelationUpdateActivity.RelationOption selectedItem=null;
    public final TextView labelView;

    public RelationViewHolder(ContactRelationUpdateActivity activity, View view) {
        super(view);
        this.activity = activity;
        View it = findViewById(R.id.mContactRelationItemLabel);

        this.labelView = (TextView) it;

        view.setOnClickListener(new ClickDispatcher(2, activity, this));
    }

    @Override
    public final void bind(int index) {
        ContactRelationUpdateActivity.RelationOption relationOption = activity.items.get(index);
        this.selectedItem = relationOption;
        TextView textView = this.labelView;
        textView.setText(relationOption.label);
        textView.setSelected(activity.selectedRelation == index);
        // 0 shows the check image and 8 hides it, matching View.VISIBLE and View.GONE; it follows
        // the selected state set on the label just above.
        setVisibility(R.id.mContactRelationItemChoiceStateImg, textView.isSelected() ? 0 : 8);
    }
}
