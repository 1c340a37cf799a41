/*
 * Footer that inflates a progress bar and a label and switches between loading, no-more-data,
 * load-failed and hidden looks through setState. Unlike FooterView, it also shows or hides itself:
 * it becomes visible for states 2, 3 and 4 and gone for state 1.
 */
package com.evmeria.android.ilisten.watch.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;

public class DefaultFooterView extends BaseFooterView implements View.OnClickListener {
	public ProgressBar progressBar;
	public TextView footerLabel;

	public DefaultFooterView(Context context) {
		super(context);
		initView(context);
	}

	public DefaultFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DefaultFooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@Override
	public final void setState(int state) {
		// Cleared first so the footer is tappable only while state 3 is shown; any state code
		// other than 1 to 4 just clears the listener and leaves the view as it was.
		setOnClickListener(null);
		switch (state) {
			// loading
			case 2:
				setVisibility(View.VISIBLE);
				footerLabel.setText("正在加载");
				progressBar.setVisibility(View.VISIBLE);
				break;
			// no more data
			case 4:
				setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				footerLabel.setText("没有更多数据");
				break;
			// load failed, tap to retry
			case 3:
				setVisibility(View.VISIBLE);
				setOnClickListener(this);
				footerLabel.setText("加载失败,点击重试");
				progressBar.setVisibility(View.GONE);
				break;
			// hidden
			case 1:
				// Hiding leaves the label and progress bar unchanged; each of the visible states
				// sets both again.
				setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * 加载布局
	 *
	 * @param context
	 */
	public final void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.widget_pulltorefresh_footer, this);
		this.progressBar = (ProgressBar) this.findViewById(R.id.mProgressBar);
		this.footerLabel = (TextView) this.findViewById(R.id.mFooterLabel);
	}

	@Override
	public final void onClick(View v) {
		throw null;
	}
}
