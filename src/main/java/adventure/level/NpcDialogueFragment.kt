/*
 * Shows an NPC's dialogue lines one at a time, advancing when a logged-in user taps the icon or
 * the text. After the last line it saves a per-NPC setting marking the first talk as done and
 * reports main-story task 4. It also submits a first-fight analytics event, then opens the
 * checkpoint list for the same NPC and closes the host activity. initData writes into the views
 * that initView binds, so initView has to run first.
 */
package adventure.level

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import analytics.Analytics
import app.common.BaseFragment
import app.watch.adventure.GameRepo
import app.model5.Setting
import com.evmeria.android.ilisten.watch.db.AppDbManager
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.adventure.vo.NpcVO
import com.evmeria.android.ilisten.watch.core.SeldatraFragmentActivity
import imageloader.ImageLoader
import ui.ViewInflater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.LoginManager

class NpcDialogueFragment: BaseFragment(), View.OnClickListener {

    private lateinit var mNpcDialogueIconImg : AppCompatImageView

    private lateinit var mNpcDialogueContentLabel : TextView

    private lateinit var npc: NpcVO

    /**
     * Position in npc.dialogues of the line on screen; it starts at 0 and only increases.
     */
    private var dialogueIndex: Int = DEFAULT_INDEX

    private val viewCache = LinkedHashMap<Int, View>()

    override fun initData(savedInstanceState: Bundle?) {
        // 获取 NPC 数据
        npc = arguments?.getSerializable("key_npc_bean") as NpcVO
        // Index 0 needs at least one dialogue line, otherwise this access is out of range.
        mNpcDialogueContentLabel.text =  npc.dialogues[dialogueIndex]

        // The icon URL is built from npc.icon with a 0.7 scale factor before loading into the
        // image view.
        ImageLoader.load(
            ViewInflater.buildScaledUrl(StringBuilder(), npc.icon, 0.7F)
        )
            .into(mNpcDialogueIconImg)

    }

    override fun onClick(view: View?) {
        // Taps are ignored while not logged in, so the dialogue cannot advance.
        if(!LoginManager.getInstance().isLogin){
            return
        }
        when (view?.id) {
            R.id.mNpcDialogueIconImg,R.id.mNpcDialogueContentLabel -> {
                // With three lines, the third tap moves the index to 3, which is past lastIndex 2,
                // so the dialogue ends instead of showing a line.
                dialogueIndex++
                if (dialogueIndex > npc.dialogues.lastIndex){
                    // 发送埋点
                    sendEvent4Task(4)
                    // Marks the first talk as done, so handleGoNext opens the level list next time.
                    CoroutineScope(Dispatchers.IO).launch { AppDbManager.getInstance().daddyStateActionDao.saveSetting(Setting().apply { key = "npc_" + npc.id; value = "1" }) }

                    val params = HashMap<String, Any>()
                    // npc_id is added only when the NPC id is non-null; the event name is always
                    // sent.
                    npc.id?.let { params["npc_id"] = it }
                    params["event"] = "fight_npc_first"
                    val logType = "1"
                    params["__t_cie_"] = logType
                    // 类型为 "4" 时标记为任务日志
                    if (logType == "4") {
                        params["log_type"] = "task"
                    }
                    Analytics.eventSink?.submit("fight_npc_first", params, false)

                    val bundle = Bundle()
                    bundle.putSerializable("key_npc_bean", npc)

                    // Passes the same NpcVO on under the same key, so the checkpoint list can read
                    // the NPC the same way this fragment does.
                    SeldatraFragmentActivity.startFragment(activity, CheckPointListFragment::class.java, bundle)
                    activity?.finish()
                }else {
                    mNpcDialogueContentLabel.text =  npc.dialogues[dialogueIndex]
                }
            }
        }
    }

    private fun sendEvent4Task(taskId: Int) {
        // The report runs on a new scope that is not tied to the fragment, so it continues after
        // the activity finishes.
        CoroutineScope(Dispatchers.Default).launch {
            GameRepo().upMainStory(taskId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.adventure_npc_dialogue_fragment, container, false)
    }

    override fun initView(view: View) {
        mNpcDialogueIconImg = view.findViewById(R.id.mNpcDialogueIconImg)
        mNpcDialogueIconImg.setOnClickListener(this)

        mNpcDialogueContentLabel = view.findViewById(R.id.mNpcDialogueContentLabel)
        mNpcDialogueContentLabel.setOnClickListener(this)
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
