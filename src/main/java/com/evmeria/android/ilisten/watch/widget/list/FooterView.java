/*
 * Footer with a progress bar and a label whose text and spinner follow setState, and which asks a
 * LoadMoreListener to load again when tapped after a failure. It never changes its own visibility
 * and leaves that to its parent.
 */
package com.evmeria.android.ilisten.watch.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;

import loadmore.Footer;

public class FooterView extends LinearLayout implements Footer,  View.OnClickListener {
	public ProgressBar progressBar;
	public TextView footerLabel;
	public LoadMoreListener loadMoreListener;

	public FooterView(Context context) {
		super(context);
		initView(context);
	}

	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@Override
	public final void setState(int state) {
		// Cleared on every call so a tap reaches onClick only while state 3 is current; codes
		// other than 2, 3 and 4 only clear it.
		setOnClickListener(null);
		switch (state) {
			// no more data
			case 4:
				progressBar.setVisibility(View.GONE);
				footerLabel.setText("没有更多数据");
				break;
			// load failed, tap to retry
			case 3:
				setOnClickListener(this);
				footerLabel.setText("加载失败,点击重试");
				progressBar.setVisibility(View.GONE);
				break;
			// loading
			case 2:
				footerLabel.setText("正在加载");
				progressBar.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * 加载布局
	 */
	public final void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.widget_pulltorefresh_footer, this);
		this.progressBar = (ProgressBar) this.findViewById(R.id.mProgressBar);
		this.footerLabel = (TextView) this.findViewById(R.id.mFooterLabel);
	}

	@Override
	public final void onClick(View v) {
		// Runs only after state 3 has attached this view as click listener;
		// setOnFooterViewListener must have been called before then, because the field is used
		// without a null check.
		loadMoreListener.onLoadMore();
	}

	public void setOnFooterViewListener(FooterView.LoadMoreListener listener){
		this.loadMoreListener = listener;
	}

	public static interface LoadMoreListener{
		void onLoadMore();
	}
}
