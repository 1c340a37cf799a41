package com.evmeria.android.ilisten.watch.story.ui

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.c_2
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.home.ImageTextInitViewModelContinuation
import app.story.category.ImageTextAdapter
import app.story.viewmodel.ImageTextInfoViewModel
import com.evmeria.android.ilisten.watch.core.BaseActivity
import com.evmeria.android.ilisten.watch.databinding.ActivityImageTextInfoBinding
import ui.loading.LoadingLayoutHelper

/**
 * An image-text content (ilisten:///picture?id=...): its pictures in rows of one, two or three,
 * with its share view. Opened with the link as "cateUrl".
 */
class ImageTextInfoActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
        /** Grid spans: a row of one, two or three pictures takes 6, 3 or 2 of them. */
        private const val SPANS = 6
    }

    val viewModel: ImageTextInfoViewModel by viewModels()

    val binding by lazy { ActivityImageTextInfoBinding.inflate(layoutInflater) }

    /** The content's id: the link's id, then the id a loaded content names. */
    var contentId: String? = null

    val contentAdapter by lazy { ImageTextAdapter(this) }

    /** Loading, empty and error states around the picture list; retry loads again. */
    val categoryView by lazy {
        LoadingLayoutHelper.Builder(binding.list)
            .setLauncher(object : c_2<Any>() {
                override fun t() {
                    loadCategoryList()
                }
            })
            .build()
    }

    override fun initLayout() {
        setContentView(binding.root)
    }

    override fun initData(savedInstanceState: Bundle?) {
        contentId = intent.getStringExtra("cateUrl")?.let { Uri.parse(it) }
            ?.takeIf { it.isHierarchical }?.getQueryParameter("id")
        binding.list.layoutManager = GridLayoutManager(this, SPANS).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val columns = contentAdapter.currentList.getOrNull(position)?.columns ?: 1
                    return SPANS / (if (columns == 1 || columns == 2) columns else 3)
                }
            }
        }
        binding.list.adapter = contentAdapter
        categoryView.showContent()
        lifecycleScope.launchWhenStarted { ImageTextInitViewModelContinuation(this@ImageTextInfoActivity)() }
        loadCategoryList()
    }

    /** Loads the content of contentId. */
    fun loadCategoryList() {
        viewModel.load(contentId)
    }
}
