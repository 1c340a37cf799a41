/*
 * Static helpers sit in one companion object, beside a class whose view-animator callbacks do
 * nothing and whose gallery scroll callback shrinks items as they move off centre. The largest
 * group reads and writes the daddy state-action and loaded-state tables through Room's generated
 * DAO implementations. refreshDaddyActions replaces the stored schedule items from a server action
 * list, makes sure a state_type 1 row exists and then posts a DaddyStatusEvent, while the query
 * methods map cursor rows back into ScheduleItem and CounterRecord objects. Requests go through a
 * shared RequestService, which is initialised once both it and its NetworkConfig are set. The rest
 * are small independent helpers for colours, elevation, ConstraintLayout solving, QR penalty
 * scoring, flows, LiveData, results and device identifiers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.daddy.support

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Application
import android.graphics.Color
import android.os.Build
import android.telephony.TelephonyManager
import android.util.JsonReader
import android.view.View
import android.view.ViewParent
import androidx.arch.core.util.Function
import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.viewbinding.ViewBinding
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.db.AppDbManager
import com.evmeria.android.ilisten.watch.widget.pull.GalleryLayoutManager
import com.airbnb.lottie.parser.IntegerParser
import com.google.android.material.color.MaterialColors
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.seldatra.android.common.util.FragmentViewBindingDelegate
import logging.Logger
import com.seldatra.android.network.ResponseResult
import app.core.AppGlobals
import app.database.DaddyStateDao
import app.database.LoadedStateDao
import app.database.LoadedStateDaoImpl
import app.database.DaddyStateDaoImpl
import app.model5.CounterRecord
import app.model5.ScheduleItem
import app.game.model.ActionListResponse
import app.popup.ClickGuard
import resource.Resource
import exceptions.NetworkException
import playback.status.DaddyStatusEvent
import network.RequestService
import network.HttpRequest
import network.NetworkConfig
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import java.math.BigDecimal
import java.net.NetworkInterface
import java.net.SocketException
import java.net.UnknownHostException
import kotlin.math.abs
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn

/**
 * Serves as both a ViewPropertyAnimator listener and a gallery item scroll listener, so one
 * instance can be handed to either API; only the scroll callback has behaviour.
 */
class DaddyHelper : androidx.core.view.ViewPropertyAnimatorListener, GalleryLayoutManager.ItemScrollListener {
    /**
     * The three animator callbacks are no-ops, so attaching this listener changes nothing about
     * the animation itself.
     */
    override fun onAnimationEnd(view: View) {}

    override fun onAnimationStart(view: View) {}

    override fun onAnimationCancel(view: View) {}

    /**
     * Scales an item around its own centre according to its offset from the gallery centre.
     */
    override fun scaleItemOnScroll(galleryLayoutManager: GalleryLayoutManager, view: View, f: Float) {
        view.pivotX = view.width / 2.0f
        view.pivotY = view.height / 2.0f
        // The scale drops by a tenth per unit of offset, whichever side it is on: f = 0 gives 1.0,
        // f = 0.5 or -0.5 gives 0.95, and f = 1 gives 0.9.
        val abs = 1.0f - (abs(f.toDouble()).toFloat() * 0.100000024f)
        view.scaleX = abs
        view.scaleY = abs
    }

    /**
     * Returns the constant 0 and reads no state.
     */
    fun g(): Int {
        return 0
    }

    @Throws(IOException::class)
    fun h(reader: com.airbnb.lottie.parser.moshi.JsonReader, f: Float): Int {
        // Delegates to the animation parser's integer parser with f as its scale; an IOException
        // from the reader reaches the caller.
        return IntegerParser.INSTANCE.parse(reader, f)
    }

    companion object {
        /**
         * The Symbol fields below are distinct marker objects whose toString is their name; they
         * are meant to be compared by identity, not by equality.
         */
        @JvmField
        val NONE : Any = kotlinx.coroutines.internal.Symbol("NONE")

        @JvmField
        val PENDING : Any = kotlinx.coroutines.internal.Symbol("PENDING")

        /**
         * Two separate shared instances of this class, created when the companion object
         * initialises.
         */
        @JvmField
        val instanceOne: DaddyHelper = DaddyHelper()

        @JvmField
        val instanceTwo: DaddyHelper = DaddyHelper()

        @JvmField
        val mutexLock: ClickGuard = ClickGuard()

        @JvmField
        val EMPTY : Any = kotlinx.coroutines.internal.Symbol("EMPTY")

        @JvmField
        val OFFER_SUCCESS : Any = kotlinx.coroutines.internal.Symbol("OFFER_SUCCESS")

        @JvmField
        val OFFER_FAILED : Any = kotlinx.coroutines.internal.Symbol("OFFER_FAILED")

        @JvmField
        val POLL_FAILED : Any = kotlinx.coroutines.internal.Symbol("POLL_FAILED")

        @JvmField
        val ENQUEUE_FAILED : Any = kotlinx.coroutines.internal.Symbol("ENQUEUE_FAILED")

        @JvmField
        val ON_CLOSE_HANDLER_INVOKED : Any = kotlinx.coroutines.internal.Symbol("ON_CLOSE_HANDLER_INVOKED")

        /**
         * Three flags that all start false and are shared by every caller.
         */
        @JvmField
        val bfpStyles: BooleanArray = BooleanArray(3)

        /**
         * Replaces the stored schedule items with the ones derived from list, makes sure a
         * state_type 1 row exists, then notifies listeners; a null list skips the replacement but
         * still runs the check and the event.
         */
        @JvmStatic
        fun refreshDaddyActions(list: List<ActionListResponse.ActionGroup>?) {
            if (list != null) {
                // One timestamp is shared by every item built in this call, so the whole batch
                // carries the same load time.
                val instance = System.currentTimeMillis()
                val arrayList = ArrayList<ScheduleItem>()

                // A group is kept only if its status animation_url is non-empty and its first
                // action has a non-empty animation_url; later actions in a group are ignored.
                // Example: group A with both URLs set and group B with an empty status URL give
                // one item, built from A.
                for (actionGroup in list) {
                    val str: String = actionGroup.status_info?.animation_url ?: ""
                    if (str.isNotEmpty()) {
                        val actionList = actionGroup.action_list
                        if (!actionList.isNullOrEmpty()) {
                            val str2 = actionGroup.action_list[0].animation_url ?: ""
                            if (str2.isNotEmpty()) {
                                arrayList.add(
                                    ScheduleItem(
                                        actionGroup.status_info, actionGroup.action_list[0], instance
                                    )
                                )
                            }
                        }
                    }
                }

                // Clear the stored actions inside a transaction
                val clearDao = getDaddyStateActionDao() as DaddyStateDaoImpl
                val clearDatabase = clearDao.database
                // Room's guard against running this blocking call inside a suspending transaction
                // on the same thread.
                clearDatabase.assertNotSuspendingTransaction()
                val deleteStatement = clearDao.deleteType1Adapter
                // The prepared delete statement is acquired from the adapter and handed back in
                // finally, whether or not the delete succeeds.
                val statement = deleteStatement.acquire()
                clearDatabase.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    // Without this call, endTransaction rolls the delete back.
                    clearDatabase.setTransactionSuccessful()
                } finally {
                    clearDatabase.endTransaction()
                    deleteStatement.release(statement)
                }

                // The insert runs in its own transaction after the delete has committed, so the
                // two steps are not atomic as a pair.
                val insertDao = getDaddyStateActionDao() as DaddyStateDaoImpl
                val insertDatabase = insertDao.database
                insertDatabase.assertNotSuspendingTransaction()
                insertDatabase.beginTransaction()
                try {
                    // An empty arrayList inserts nothing, which leaves the table without the
                    // deleted rows until the default check below.
                    insertDao.insertAdapter.insert(arrayList)
                    insertDatabase.setTransactionSuccessful()
                } finally {
                    insertDatabase.endTransaction()
                }
            }

            val countDao = getDaddyStateActionDao() as DaddyStateDaoImpl
            // Counts state_type 1 rows; the query has no bound arguments, hence the 0.
            val countQuery = RoomSQLiteQuery.acquire("SELECT count(*) FROM tb_daddy_state_action WHERE state_type = 1", 0)
            val countDatabase = countDao.database
            countDatabase.assertNotSuspendingTransaction()
            val cursor = countDatabase.query(countQuery)
            val count: Int
            try {
                // An empty cursor counts as 0, so the default row below gets inserted.
                count = if (cursor.moveToFirst()) cursor.getInt(0) else 0
            } finally {
                cursor.close()
                // The query object is released only after the cursor is closed.
                countQuery.release()
            }

            // Make sure a default state always exists
            if (count <= 0) {
                // The default status spans the whole day, 00:00:01 to 23:59:59, as type 1, with
                // bundled animation paths in place of server URLs.
                val statusInfo: ActionListResponse.ActionGroup.StatusInfo = ActionListResponse.ActionGroup.StatusInfo()
                statusInfo.animation_url = "daddy/anim_normal.json.zip"
                statusInfo.type = 1
                statusInfo.start_time = "00:00:01"
                statusInfo.end_time = "23:59:59"
                val actionItem: ActionListResponse.ActionGroup.ActionItem = ActionListResponse.ActionGroup.ActionItem()
                actionItem.animation_url = "daddy/anim_normal_touch.json.zip"
                // A delta_draw_num of 0 is stored for the default touch action.
                actionItem.delta_draw_num = 0
                val defaultItem = ScheduleItem(statusInfo, actionItem, System.currentTimeMillis())
                val insertDao = getDaddyStateActionDao() as DaddyStateDaoImpl
                val insertDatabase = insertDao.database
                insertDatabase.assertNotSuspendingTransaction()
                insertDatabase.beginTransaction()
                try {
                    insertDao.insertAdapter.insert(defaultItem)
                    insertDatabase.setTransactionSuccessful()
                } finally {
                    insertDatabase.endTransaction()
                }
            }
            // Posted on every call, whether or not the list was null or a default row was
            // inserted.
            EventBus.getDefault().post(DaddyStatusEvent(999))
        }

        /**
         * Applies overlayAlpha to the overlay colour's own alpha, then composites the overlay over
         * the background.
         */
        @JvmStatic
        fun layerColor(overlayAlpha: Float, backgroundColor: Int, overlayColor: Int): Int {
            // Example: an opaque overlay (alpha 255) with overlayAlpha 0.5 gets alpha round(127.5)
            // = 128 before being laid over backgroundColor.
            return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * overlayAlpha)), backgroundColor)
        }

        @JvmStatic
        fun queryStateActionById(i: Int): ScheduleItem? {
            val dao = getDaddyStateActionDao() as DaddyStateDaoImpl
            val query = RoomSQLiteQuery.acquire("SELECT * FROM tb_daddy_state_action WHERE daddy_state_action_id=?", 1)
            query.bindLong(1, i.toLong())
            val database = dao.database
            database.assertNotSuspendingTransaction()
            val cursor = database.query(query)
            var item: ScheduleItem? = null
            try {
                // Every column index is resolved before moving the cursor, so a missing column
                // throws even when no row matches.
                val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "daddy_state_action_id")
                val loadTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "load_timestamp")
                val stateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_id")
                val stateNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_name")
                val stateDescIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_desc")
                val stateTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_type")
                val stateAudioUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_audio_url")
                val stateAnimationUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_animation_url")
                val stateStartTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_start_time")
                val stateStartTimeStrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_start_time_str")
                val stateEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_end_time")
                val stateEndTimeStrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_end_time_str")
                val stateIsStrictIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_is_strict")
                val actionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_id")
                val actionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_name")
                val actionDescIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_desc")
                val actionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_type")
                val iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon")
                val actionAudioUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_audio_url")
                val actionAnimationUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_animation_url")
                val actionRouteUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_route_url")
                val deltaDrawNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delta_draw_num")
                if (cursor.moveToFirst()) {
                    val result = ScheduleItem()
                    // Nullable INTEGER columns are checked with isNull so SQL NULL becomes Kotlin
                    // null; daddyStateActionId and deltaDrawNum are read without that check.
                    result.daddyStateActionId = cursor.getInt(idIndex)
                    result.loadTimestamp = if (cursor.isNull(loadTimestampIndex)) null else cursor.getLong(loadTimestampIndex)
                    result.stateId = if (cursor.isNull(stateIdIndex)) null else cursor.getInt(stateIdIndex)
                    result.stateName = cursor.getString(stateNameIndex)
                    result.stateDesc = cursor.getString(stateDescIndex)
                    result.stateType = if (cursor.isNull(stateTypeIndex)) null else cursor.getInt(stateTypeIndex)
                    result.stateAudioUrl = cursor.getString(stateAudioUrlIndex)
                    result.stateAnimationUrl = cursor.getString(stateAnimationUrlIndex)
                    result.stateStartTime = if (cursor.isNull(stateStartTimeIndex)) null else cursor.getLong(stateStartTimeIndex)
                    result.stateStartTimeStr = cursor.getString(stateStartTimeStrIndex)
                    result.stateEndTime = if (cursor.isNull(stateEndTimeIndex)) null else cursor.getLong(stateEndTimeIndex)
                    result.stateEndTimeStr = cursor.getString(stateEndTimeStrIndex)
                    result.stateIsStrict = if (cursor.isNull(stateIsStrictIndex)) null else cursor.getInt(stateIsStrictIndex)
                    result.actionId = if (cursor.isNull(actionIdIndex)) null else cursor.getInt(actionIdIndex)
                    result.actionName = cursor.getString(actionNameIndex)
                    result.actionDesc = cursor.getString(actionDescIndex)
                    result.actionType = if (cursor.isNull(actionTypeIndex)) null else cursor.getInt(actionTypeIndex)
                    result.icon = cursor.getString(iconIndex)
                    result.actionAudioUrl = cursor.getString(actionAudioUrlIndex)
                    result.actionAnimationUrl = cursor.getString(actionAnimationUrlIndex)
                    result.actionRouteUrl = cursor.getString(actionRouteUrlIndex)
                    result.deltaDrawNum = cursor.getInt(deltaDrawNumIndex)
                    item = result
                }
            } finally {
                cursor.close()
                query.release()
            }
            return item
        }

        @JvmStatic
        fun queryStateActionAt(j: Long): ScheduleItem? {
            val dao = getDaddyStateActionDao() as DaddyStateDaoImpl
            // Example: strict type 2 rows starting at 100, 200 and 300 with j = 250 give the row
            // starting at 200, because the descending sort puts 200 first among rows with start <=
            // 250.
            val query = RoomSQLiteQuery.acquire(
                "SELECT * FROM tb_daddy_state_action WHERE ?>=state_start_time and state_type = 2 and state_is_strict = 1 order by state_start_time desc limit 1",
                1
            )
            query.bindLong(1, j)
            val database = dao.database
            database.assertNotSuspendingTransaction()
            val cursor = database.query(query)
            var item: ScheduleItem? = null
            try {
                val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "daddy_state_action_id")
                val loadTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "load_timestamp")
                val stateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_id")
                val stateNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_name")
                val stateDescIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_desc")
                val stateTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_type")
                val stateAudioUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_audio_url")
                val stateAnimationUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_animation_url")
                val stateStartTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_start_time")
                val stateStartTimeStrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_start_time_str")
                val stateEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_end_time")
                val stateEndTimeStrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_end_time_str")
                val stateIsStrictIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state_is_strict")
                val actionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_id")
                val actionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_name")
                val actionDescIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_desc")
                val actionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_type")
                val iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon")
                val actionAudioUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_audio_url")
                val actionAnimationUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_animation_url")
                val actionRouteUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_route_url")
                val deltaDrawNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delta_draw_num")
                // Only the first row is mapped; limit 1 makes it the only one.
                if (cursor.moveToFirst()) {
                    val result = ScheduleItem()
                    result.daddyStateActionId = cursor.getInt(idIndex)
                    result.loadTimestamp = if (cursor.isNull(loadTimestampIndex)) null else cursor.getLong(loadTimestampIndex)
                    result.stateId = if (cursor.isNull(stateIdIndex)) null else cursor.getInt(stateIdIndex)
                    result.stateName = cursor.getString(stateNameIndex)
                    result.stateDesc = cursor.getString(stateDescIndex)
                    result.stateType = if (cursor.isNull(stateTypeIndex)) null else cursor.getInt(stateTypeIndex)
                    result.stateAudioUrl = cursor.getString(stateAudioUrlIndex)
                    result.stateAnimationUrl = cursor.getString(stateAnimationUrlIndex)
                    result.stateStartTime = if (cursor.isNull(stateStartTimeIndex)) null else cursor.getLong(stateStartTimeIndex)
                    result.stateStartTimeStr = cursor.getString(stateStartTimeStrIndex)
                    result.stateEndTime = if (cursor.isNull(stateEndTimeIndex)) null else cursor.getLong(stateEndTimeIndex)
                    result.stateEndTimeStr = cursor.getString(stateEndTimeStrIndex)
                    result.stateIsStrict = if (cursor.isNull(stateIsStrictIndex)) null else cursor.getInt(stateIsStrictIndex)
                    result.actionId = if (cursor.isNull(actionIdIndex)) null else cursor.getInt(actionIdIndex)
                    result.actionName = cursor.getString(actionNameIndex)
                    result.actionDesc = cursor.getString(actionDescIndex)
                    result.actionType = if (cursor.isNull(actionTypeIndex)) null else cursor.getInt(actionTypeIndex)
                    result.icon = cursor.getString(iconIndex)
                    result.actionAudioUrl = cursor.getString(actionAudioUrlIndex)
                    result.actionAnimationUrl = cursor.getString(actionAnimationUrlIndex)
                    result.actionRouteUrl = cursor.getString(actionRouteUrlIndex)
                    result.deltaDrawNum = cursor.getInt(deltaDrawNumIndex)
                    item = result
                }
            } finally {
                cursor.close()
                query.release()
            }
            return item
        }

        @JvmStatic
        fun queryStateRecords(i: Int): ArrayList<CounterRecord?> {
            val loadedStateDao: LoadedStateDao = AppDbManager.instance().daddetyPetLoadedStateIdDAO
            val dao = loadedStateDao as LoadedStateDaoImpl
            val query = RoomSQLiteQuery.acquire(
                "SELECT * FROM tb_daddy_loaded_state_id WHERE daddy_state_id=? order by load_timestamp asc",
                1
            )
            query.bindLong(1, i.toLong())
            val database = dao.database
            database.assertNotSuspendingTransaction()
            val cursor = database.query(query)
            val list: ArrayList<CounterRecord?>
            try {
                val stateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "daddy_state_id")
                val loadTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "load_timestamp")
                // Sized from the cursor's row count so the list does not grow while rows are
                // copied.
                list = ArrayList(cursor.count)
                while (cursor.moveToNext()) {
                    val record = CounterRecord()
                    record.daddyStateId = if (cursor.isNull(stateIdIndex)) null else cursor.getInt(stateIdIndex)
                    record.loadTimestamp = if (cursor.isNull(loadTimestampIndex)) null else cursor.getLong(loadTimestampIndex)
                    list.add(record)
                }
            } finally {
                cursor.close()
                query.release()
            }
            return list
        }

        @JvmStatic
        @JvmOverloads
        fun resolveErrorMessage(responseResult: ResponseResult<*>, msg: String? = null): String? {
            var str2 = msg
            val e = responseResult.error
            // Only NetworkException and UnknownHostException count as connectivity errors; any
            // other error, or none, takes the message branch.
            if (e !is NetworkException && e !is UnknownHostException) {
                if (str2.isNullOrEmpty()) {
                    str2 = responseResult.errorMessage
                }
                return str2
            }
            // For connectivity errors the msg argument is ignored.
            val string = AppGlobals.getApplication().getString(R.string.tip_check_net)
            return string
        }

        @JvmStatic
        fun setResolvedWidgetPosition(widget: ConstraintWidget, orientation: Int, position: Int) {
            // Orientation 0 resolves the left and right anchors, and orientation 1 the top and
            // bottom anchors. The end is placed widget.getLength(orientation) after the start.
            if (orientation == 0) {
                widget.setFinalHorizontal(position, position + widget.getLength(orientation))
            } else {
                widget.setFinalVertical(position, position + widget.getLength(orientation))
            }
        }

        /**
         * Adds up the elevations of all ancestor views and gives the sum to the drawable, which
         * uses it for its elevation overlay colour.
         */
        @JvmStatic
        fun setParentAbsoluteElevation(view: View, drawable: MaterialShapeDrawable) {
            // When the overlay is disabled the walk is skipped entirely.
            if (drawable.isElevationOverlayEnabled) {
                // Sum up the elevation of all parent views
                var parent: ViewParent? = view.parent
                var elevation = 0.0f
                // The loop stops at the first parent that is not a View, such as the view root at
                // the top of the hierarchy.
                while (parent is View) {
                    elevation += androidx.core.view.ViewCompat.getElevation(parent)
                    parent = parent.getParent()
                }
                // The drawable updates only when the summed value actually changes.
                drawable.parentAbsoluteElevation = elevation
            }
        }

        // Adds a penalty for every run of five or more equal cells in a row or column
        @JvmStatic
        fun applyRunPenalty(matrix: com.google.zxing.qrcode.encoder.ByteMatrix, isHorizontal: Boolean): Int {
            // For horizontal scans the outer loop walks rows and the inner loop walks columns; for
            // vertical scans the roles swap and cells are read as [inner][outer].
            val outerSize = if (isHorizontal) matrix.height else matrix.width
            val innerSize = if (isHorizontal) matrix.width else matrix.height
            val cells = matrix.array
            var penalty = 0
            for (outer in 0 until outerSize) {
                // -1 starts each line as a value no cell is expected to hold, so the first cell
                // always opens a new run of length 1.
                var previous: Byte = -1
                var runLength = 0
                for (inner in 0 until innerSize) {
                    val current: Byte = if (isHorizontal) {
                        cells[outer][inner]
                    } else {
                        cells[inner][outer]
                    }
                    if (current == previous) {
                        runLength++
                    } else {
                        // A finished run of n >= 5 equal cells adds n - 5 + 3: a run of 5 adds 3
                        // and a run of 7 adds 5.
                        if (runLength >= 5) {
                            runLength -= 5
                            penalty += runLength + 3
                        }
                        previous = current
                        runLength = 1
                    }
                }
                // A run still open at the end of a line is scored here, since the inner loop only
                // scores runs when a different value appears.
                if (runLength >= 5) {
                    runLength -= 5
                    penalty = runLength + 3 + penalty
                }
            }
            return penalty
        }

        @JvmStatic
        fun createCornerTreatment(cornerFamily: Int): CornerTreatment {
            // Only family 1 gives CutCornerTreatment. Family 0 and every other value give RoundedCornerTreatment.
            if (cornerFamily != 0) {
                if (cornerFamily != 1) {
                    return RoundedCornerTreatment()
                }
                return CutCornerTreatment()
            }
            return RoundedCornerTreatment()
        }

        @JvmStatic
        fun logPlayService(msg: String) {
            val args = arrayOf<Any?>()
            Logger.i("DD_PLY_SERVICE", msg, *args)
        }

        @JvmStatic
        fun <T> produceFlowWithBuffer(
            flow: kotlinx.coroutines.flow.Flow<T>, context: kotlin.coroutines.CoroutineContext, capacity: Int, onBufferOverflow: kotlinx.coroutines.channels.BufferOverflow
        ): kotlinx.coroutines.flow.Flow<T> {
            // The flow comes back unchanged, and context is then not applied either, for capacity
            // 0, 1 or -2 with DROP_OLDEST, or -3 or 0 with SUSPEND. Example: capacity 64 with
            // SUSPEND becomes flow.buffer(64, SUSPEND).flowOn(context).
            return if (((capacity in 0..1) || capacity == -2) && onBufferOverflow == kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST) flow else if ((capacity == -3 || capacity == 0) && onBufferOverflow == kotlinx.coroutines.channels.BufferOverflow.SUSPEND) flow else flow.buffer(capacity, onBufferOverflow).flowOn(context)
        }

        @JvmStatic
        fun queryAllLoadedStateIds(): ArrayList<CounterRecord?>? {
            val loadedStateDao: LoadedStateDao = AppDbManager.instance().daddetyPetLoadedStateIdDAO
            val dao = loadedStateDao as LoadedStateDaoImpl
            val query = RoomSQLiteQuery.acquire("SELECT * FROM tb_daddy_loaded_state_id", 0)
            val database = dao.database
            database.assertNotSuspendingTransaction()
            val cursor = database.query(query)
            val list: ArrayList<CounterRecord?>
            try {
                val stateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "daddy_state_id")
                val loadTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "load_timestamp")
                list = ArrayList(cursor.count)
                while (cursor.moveToNext()) {
                    val record = CounterRecord()
                    record.daddyStateId = if (cursor.isNull(stateIdIndex)) null else cursor.getInt(stateIdIndex)
                    record.loadTimestamp = if (cursor.isNull(loadTimestampIndex)) null else cursor.getLong(loadTimestampIndex)
                    list.add(record)
                }
            } finally {
                cursor.close()
                query.release()
            }
            return list
        }

        @JvmStatic
        fun checkIsMap(map: Map<*, *>?) {
            if (!Map::class.java.isInstance(map)) {
                throw IllegalArgumentException(
                    StringBuilder("object argument must be a map.Object of class [")
                        .append(if (map != null) map.javaClass.name else "null").append("] must be an instance of ")
                        .append(Map::class.java).toString()
                )
            }
        }

        @JvmStatic
        fun requireArgument(str: String, z: Boolean) {
            if (!z) {
                throw IllegalArgumentException(str)
            }
        }

        @JvmStatic
        fun createSyncLazy(initializer: () -> Any?): Lazy<Any?> {
            return lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
        }

        @JvmStatic
        fun requireNonNullArg(obj: Any?, str: String) {
            if (obj == null) {
                throw IllegalArgumentException(str)
            }
        }

        @JvmStatic
        fun isOptimizableMatchConstraint(orientation: Int, widget: ConstraintWidget): Boolean {
            val behaviors = widget.mListDimensionBehaviors
            if (behaviors[orientation] != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                return false
            }
            val ratio = widget.mDimensionRatio
            // Any non-zero ratio rules the widget out, whatever the other axis uses.
            if (ratio != 0.0f) {
                val otherBehavior = behaviors[if (orientation != 0) 0 else 1]
                return false
            }
            // Orientation 0 checks the width fields; any other value checks the height fields.
            if (orientation == 0) {
                if (widget.mMatchConstraintDefaultWidth != 0) {
                    return false
                }
                if (widget.mMatchConstraintMinWidth != 0 || widget.mMatchConstraintMaxWidth != 0) {
                    return false
                }
            } else {
                if (widget.mMatchConstraintDefaultHeight != 0) {
                    return false
                }
                if (widget.mMatchConstraintMinHeight != 0 || widget.mMatchConstraintMaxHeight != 0) {
                    return false
                }
            }
            return true
        }

        // Prepends an empty animator so the set lasts as long as its longest child
        @JvmStatic
        fun playTogether(animatorSet: AnimatorSet, animators: ArrayList<Animator>) {
            // The set's total length is the largest duration plus start delay among the animators.
            // Example: one animator of 300 ms with 100 ms delay and one of 350 ms with no delay
            // give 400 ms.
            val size = animators.size
            var totalDuration = 0L
            for (i in 0 until size) {
                val animator = animators[i]
                val startDelay = animator.startDelay
                totalDuration = Math.max(totalDuration, animator.duration + startDelay)
            }
            val fakeAnimator: Animator = ValueAnimator.ofInt(0, 0)
            fakeAnimator.duration = totalDuration
            // This changes the caller's list: the empty animator becomes element 0 and every other
            // animator moves up one place.
            animators.add(0, fakeAnimator)
            animatorSet.playTogether(animators)
        }

        /**
         * Mutable display texts shared by every caller; assigning one changes it for all later
         * readers.
         */
        @JvmField
        var exitAndContinueText: String = "退出并继续"

        @JvmField
        var logoutHint: String = "请按指引操作：\n①退出当前登录，\n②微信扫码登录新账号。"

        @JvmField
        var restTimeText: String = "休息时间到了"

        @JvmField
        var continueListenText: String = "一会再听吧"

        @JvmField
        var feedbackText: String = "投诉建议"

        /**
         * The request service and its config are both set from outside; initRequestManager needs
         * both before it can run.
         */
        @JvmField
        var mRequestService: RequestService? = null

        @JvmField
        var sRequestCallback: NetworkConfig? = null

        /**
         * Volatile so that a thread reads the flag as last written by another thread.
         */
        @Volatile
        @JvmField
        var isRequestInit = false

        @JvmStatic
        open fun initRequestManager() {
            if (!this.isRequestInit) {
                val manager = mRequestService
                if (manager != null) {
                    val requestConfig = sRequestCallback
                    if (requestConfig != null) {
                        manager.init(requestConfig)
                        this.isRequestInit = true
                    }
                }
            }
        }

        @JvmStatic
        open fun enqueueRequest(httpRequest: HttpRequest, responseCallback: androidx.activity.result.c_2<*>) {
            if (mRequestService != null) {
                initRequestManager()
                mRequestService?.put(httpRequest, responseCallback)
                return
            }
            Logger.error("RequestManager didn't been initialized!")
        }

        @JvmStatic
        fun setElevation(view: View, elevation: Float) {
            val background = view.background
            if (background is MaterialShapeDrawable) {
                background.elevation = elevation
            }
        }

        @JvmStatic
        fun updateParentAbsoluteElevation(view: View) {
            val background = view.background
            if (background is MaterialShapeDrawable) {
                setParentAbsoluteElevation(view, background)
            }
        }

        @JvmStatic
        fun subtractDecimal(minuend: String, subtrahend: String): String {
            return BigDecimal(minuend).subtract(BigDecimal(subtrahend)).toPlainString()
        }

        @JvmStatic
        fun mapLiveData(source: LiveData<Any?>, mapFunction: Function<Any?, Any?>): MediatorLiveData<Any?> {
            val result: MediatorLiveData<Any?> = MediatorLiveData()
            result.addSource(source) { result.value = mapFunction.apply(it) }
            return result
        }

        @JvmStatic
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun throwIfFailure(value: Any?) {
            if (value is Result.Failure) {
                throw value.exception
            }
        }

        @JvmStatic
        fun <T> toResultState(result: ResponseResult<T>): Resource<T> {
            return if (result.isSuccess()) {
                Resource.success(result.data)
            } else {
                Resource.error(result.code, result.errorMessage, result.data)
            }
        }

        @JvmStatic
        fun <T : ViewBinding> viewBindingOf(fragment: Fragment, viewBindingFactory: (View) -> T): FragmentViewBindingDelegate<T> {
            return FragmentViewBindingDelegate(fragment, viewBindingFactory)
        }

        @JvmStatic
        fun showView(view: View) {
            view.visibility = View.VISIBLE
        }

        @JvmStatic
        fun createStateFlow(value: Any?): kotlinx.coroutines.flow.MutableStateFlow<Any?> {
            return kotlinx.coroutines.flow.MutableStateFlow(value)
        }

        @JvmStatic
        fun addSuppressedException(throwable: Throwable, exception: Throwable) {
            // The identity check is needed because Throwable.addSuppressed throws
            // IllegalArgumentException when given the throwable itself.
            if (throwable !== exception) {
                throwable.addSuppressed(exception)
            }
        }

        @JvmStatic
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun wrapFailure(th: Throwable): Any {
            return createFailure(th)
        }

        @JvmStatic
        fun <VM : ViewModel> createViewModelLazy(
            fragment: Fragment,
            viewModelClass: KClass<VM>,
            storeProducer: () -> ViewModelStore,
            factoryProducer: (() -> ViewModelProvider.Factory)? = null
        ): ViewModelLazy<VM> {
            // With no factoryProducer, the fragment's default factory is read lazily, at the first
            // access.
            val factory = factoryProducer ?: { fragment.defaultViewModelProviderFactory }
            return ViewModelLazy(viewModelClass, storeProducer, factory)
        }

        @JvmStatic
        fun log(tag: String?, msg: String, vararg args: Any?) {
            Logger.d(tag, msg, *args)
        }

        @JvmStatic
        fun distanceToFurthestCorner(pointX: Float, pointY: Float, right: Float, bottom: Float): Float {
            val toLeft = (0.0f - pointX).toDouble()
            val toTop = (0.0f - pointY).toDouble()
            var furthest = Math.hypot(toLeft, toTop).toFloat()
            val toRight = (right - pointX).toDouble()
            val topRight = Math.hypot(toRight, toTop).toFloat()
            val toBottom = (bottom - pointY).toDouble()
            val bottomRight = Math.hypot(toRight, toBottom).toFloat()
            val bottomLeft = Math.hypot(toLeft, toBottom).toFloat()
            // The top-left distance is kept only when it is strictly larger than all three others;
            // otherwise the largest of the other three wins.
            if (!(furthest > topRight) || !(furthest > bottomRight) || !(furthest > bottomLeft)) {
                furthest = if (topRight > bottomRight && topRight > bottomLeft) {
                    topRight
                } else if (bottomRight > bottomLeft) {
                    bottomRight
                } else {
                    bottomLeft
                }
            }
            return furthest
        }

        @JvmStatic
        fun scaleDownDouble(d: Double): Double {
            // Going through toString builds the decimal from the printed value rather than from
            // the double's exact binary expansion.
            return (java.math.BigDecimal(d.toString())
                .divide(java.math.BigDecimal(10000.0.toString()), 2, BigDecimal.ROUND_HALF_UP)).toDouble()
        }

        @JvmStatic
        fun getColor(view: View, colorAttr: Int): Int {
            return MaterialColors.getColor(view.context, colorAttr, view.javaClass.canonicalName)
        }

        @JvmStatic
        fun getDaddyStateActionDao(): DaddyStateDao {
            return AppDbManager.instance().daddetyPetStateActionDAO
        }

        @JvmStatic
        fun getHardwareCode(): String? {
            return Build.ID + Build.DISPLAY + Build.PRODUCT + Build.DEVICE + Build.BOARD + Build.MANUFACTURER + Build.BRAND + Build.MODEL + Build.BOOTLOADER + Build.HARDWARE + Build.TYPE + Build.TAGS + Build.FINGERPRINT + Build.HOST + Build.USER
        }

        @JvmStatic
        fun getDeviceCode(application: Application): String {
            val telephonyManager: TelephonyManager?
            if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(application, "android.permission.READ_PHONE_STATE") != 0) {
                telephonyManager = null
            } else {
                val systemService = application.getSystemService("phone")
                telephonyManager = systemService as TelephonyManager
            }
            // A null device id from the manager also ends as an empty string.
            val deviceId = if (telephonyManager != null) telephonyManager.deviceId else null
            return deviceId ?: ""
        }

        @JvmStatic
        fun getMacAddress(): String {
            val stringBuffer = StringBuffer()
            try {
                var byName = NetworkInterface.getByName("eth1")
                if (byName == null) {
                    byName = NetworkInterface.getByName("wlan0")
                }
                if (byName == null) {
                    return ""
                }
                // An interface with no readable hardware address gives an empty string.
                val addr: ByteArray = byName.hardwareAddress ?: return ""
                for (i in addr.indices) {
                    // Each byte becomes two hex digits and a colon, so bytes 0x0A and 0x1B build
                    // "0A:1B:"; a negative byte still prints as two digits.
                    val format = String.format("%02X:", addr[i])
                    stringBuffer.append(format)
                }
                if (stringBuffer.length > 0) {
                    // Removes the trailing colon left by the loop.
                    stringBuffer.deleteCharAt(stringBuffer.length - 1)
                }
                return stringBuffer.toString()
            } catch (e: SocketException) {
                e.printStackTrace()
                return ""
            }
        }

        @JvmStatic
        fun hideView(view: View) {
            view.visibility = View.GONE
        }
    }
}
