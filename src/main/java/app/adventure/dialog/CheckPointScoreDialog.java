/*
 * Shows a checkpoint result. The title line is built from story name, chapter name and total
 * score, and the wording of the score line depends on how the score compares with the total.
 */
package app.adventure.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;

import app.common.BaseFragment;

public class CheckPointScoreDialog extends BaseFragment {

    public TextView totalLabel;
    public TextView scoreLabel;

    /**
     * Needs arguments holding key_name, key_tag, totalScore and score, and labels already bound by
     * initView. A missing int key reads as 0.
     */
    @Override
    public final void initData(Bundle bundle) {
        String storyName = getArguments().getString("key_name");
        String chapterName = getArguments().getString("key_tag");
        int total = getArguments().getInt("totalScore");
        int score = getArguments().getInt("score");
        totalLabel.setText(
                getResources().getString(R.string.adv_my_score_title, storyName, chapterName, total));
        // The equality check comes first, so total 0 with score 0 gives the full-score text. Total
        // 10 with score 6 gives the partial text with 6.
        if (total == score) {
            scoreLabel.setText(getResources().getString(R.string.adv_my_score_100, total));
        } else if (score == 0) {
            scoreLabel.setText(getString(R.string.adv_my_score_0));
        } else {
            scoreLabel.setText(getResources().getString(R.string.adv_my_score_50, score));
        }
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.adventure_check_point_score_dialog_fragment, container, false);
    }

    @Override
    public final void initView(View view) {
        totalLabel = (TextView) view.findViewById(R.id.mDescTotalLabel);
        scoreLabel = (TextView) view.findViewById(R.id.mDescScoreLabel);
    }
}
