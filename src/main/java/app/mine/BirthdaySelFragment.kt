/*
 * Lets the user pick a baby birthday on a DatePicker and shows the matching zodiac name and image,
 * then either saves the birthday or records an age and moves on. initData reads the from argument
 * and seeds the picker from the session profile or a random past time. It also restyles the
 * picker's inner NumberPickers and observes the view model's save result. onClick branches on
 * from: with 1 it stores an age locally and stacks GenderEditorFragment, otherwise it sends the
 * birthday through updateMemberInfo and waits for the observer. Leaving the from == 1 flow without
 * confirming exits the app from onDestroy.
 */
package app.mine

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.fragment.app.viewModels
import app.common.BaseFragment
import app.daddy.support.DaddyHelper
import app.history.EditUserInfoViewModel
import app.setup.AppExitManager
import app.sync.records.SyncScopeUtils
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.databinding.BadyBirthdaySelActivityBinding
import com.seldatra.android.common.util.FragmentViewBindingDelegate
import org.greenrobot.eventbus.EventBus
import guard.ClickGuard
import util.DisplayUtils
import util.LocalStore
import util.ToastUtils
import java.lang.reflect.Field
import java.util.Calendar

/**
 * 选择宝宝生日
 */
class BirthdaySelFragment : BaseFragment(), View.OnClickListener, DatePicker.OnDateChangedListener {

    /**
     * Read from arguments in initData; it stays null when there are no arguments and is -1 when
     * the key is absent. Only the value 1 selects the age-then-gender flow.
     */
    private var from: Int? = null
    // 判断是否已经保存了年龄
    private var isBabyAgeAlreay = false
    private val viewModel: EditUserInfoViewModel by viewModels()

    private var callback: Callback2? = null
    private val binding: BadyBirthdaySelActivityBinding by FragmentViewBindingDelegate(this, BadyBirthdaySelActivityBinding::bind)

    override fun onDestroy() {
        super.onDestroy()
        // isBabyAgeAlreay is set to true in onClick before the fragment removes itself, so the app
        // exits only when a from == 1 screen is destroyed without confirming.
        if (from == 1) {
            if (!isBabyAgeAlreay) {
                AppExitManager.exitApp()
            }
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.bady_birthday_sel_activity, container, false)
    }

    companion object {
        /**
         * Walks the children in order and collects NumberPickers at this level. The first nested
         * LinearLayout that yields any pickers has its list returned at once, replacing whatever
         * this level had gathered. Other view types are not searched.
         */
        fun findNumberPickers(viewGroup: ViewGroup?): List<NumberPicker> {
            val views = ArrayList<NumberPicker>()
            viewGroup?.let {
                for (i in 0 until viewGroup.childCount) {
                    val child = viewGroup.getChildAt(i)
                    if (child is NumberPicker) {
                        views.add(child)
                    } else if (child is LinearLayout) {
                        val result = findNumberPickers(child)
                        if (result.isNotEmpty()) {
                            return result
                        }
                    }
                }
            }
            return views
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        from = arguments?.getInt("from", -1)

        val calendar = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
        }

        // The earliest selectable year is fifteen years before the current one; minDate below
        // turns it into January 1 of that year.
        val minYear = calendar.get(Calendar.YEAR) - 15

        // The default selection is now minus a random offset drawn from this range of
        // milliseconds; it is used when the profile has no usable birthday.
        calendar.timeInMillis = System.currentTimeMillis() - (220752000000L..378431999999L).random()

        var initYear = calendar.get(Calendar.YEAR)
        var initMonth = calendar.get(Calendar.MONTH)
        var initDay = calendar.get(Calendar.DAY_OF_MONTH)
        var star = ClickGuard.zodiacOf(initMonth + 1, initDay)

        app.task2.UserSession.profile?.apply {
            if (!birthday.isNullOrEmpty()) {
                // A stored birthday of the form year-month-day replaces the random default, and
                // the month is decremented because Calendar and DatePicker count months from 0.
                // toInt throws if a part is not numeric, and a string without exactly three parts
                // is ignored.
                val bridnays = birthday.split("-")
                if (bridnays.size == 3) {
                    initYear = bridnays[0].toInt()
                    initMonth = bridnays[1].toInt() - 1
                    initDay = bridnays[2].toInt()
                    star = ClickGuard.zodiacOf(initMonth + 1, initDay)
                }
            }
        }
        // Skip is shown only in the from == 1 flow, where onClick treats it the same as confirm.
        if (from != 1) {
            binding.mSkipBtn.visibility = View.GONE
        } else {
            binding.mSkipBtn.visibility = View.VISIBLE
        }
        // zodiacOf returns a pair whose second item is an image resource and whose first is the
        // label text.
        binding.ivStar.setImageResource(star.second)
        binding.tvStar.text = star.first

        // Passing this as the listener routes each later date change to onDateChanged.
        binding.datePicker.init(initYear, initMonth, initDay, this@BirthdaySelFragment)
        binding.datePicker.minDate = SyncScopeUtils.parseDate("$minYear-01-01", "yyyy-MM-dd")
        binding.datePicker.maxDate = System.currentTimeMillis()
        // Keeps the inner pickers' text fields from taking focus, so values change only by
        // scrolling.
        binding.datePicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        // Each picker found gets a quarter of the screen width, e.g. 270 px on a 1080 px wide
        // screen, plus the size_2 margin on both sides.
        val moreNumPickers = findNumberPickers(binding.datePicker)
        for (numberPicker in moreNumPickers) {
            val lp = LinearLayout.LayoutParams(
                (DisplayUtils.screenWidth(requireContext()) / 4.0).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val margin = resources.getDimension(R.dimen.size_2).toInt()
            lp.setMargins(margin, 0, margin, 0)
            numberPicker.layoutParams = lp
        }
        // 通过反射修改分割线颜色和间距
        val llFirst = binding.datePicker.getChildAt(0) as LinearLayout
        // Assumes the picker's first child holds a LinearLayout whose children are all
        // NumberPickers. Any other layout throws ClassCastException here, which the catch blocks
        // below do not cover.
        val llSecond = llFirst.getChildAt(0) as LinearLayout
        for (i in 0 until llSecond.childCount) {
            val child = llSecond.getChildAt(i) as NumberPicker
            // Scans every declared field of NumberPicker by name, replacing the selection divider
            // drawable and setting the gap between the two dividers to 26 dp in pixels. Errors of
            // the three caught types are only logged, leaving the default look.
            val f: Array<Field> = NumberPicker::class.java.declaredFields
            for (field in f) {
                try {
                    if (field.name == "mSelectionDivider") {
                        field.isAccessible = true
                        val divider = ColorDrawable(Color.parseColor("#FFC625"))
                        field[child] = divider
                    } else if (field.name == "mSelectionDividersDistance") {
                        field.isAccessible = true
                        field[child] = DisplayUtils.dpToPx(requireContext(), 26f)
                    }
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
        }

        // Fires after updateMemberInfo, which only the from != 1 branch calls, so finishOrNext
        // here ends the host activity.
        viewModel.memberInfoResult.observe(this@BirthdaySelFragment) {
            if (it.isSuccess()) {
                ToastUtils.show(getString(R.string.change_success))
                EventBus.getDefault().post("baby_age")
                finishOrNext()
            } else {
                ToastUtils.show(it.message)
            }
        }
    }

    private fun finishOrNext() {
        // In the from == 1 flow the fragment sits over android.R.id.content and is only removed;
        // otherwise the whole activity closes.
        if (from == 1) {
            activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
        } else {
            requireActivity().finish()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mSkipBtn, R.id.mConfirmLabel -> {
                // Repeated taps caught by isFastClick are dropped before any work.
                if (ClickGuard.isFastClick()) {
                    return
                }

                if (from == 1) {
                    // Must be set before finishOrNext removes the fragment, or onDestroy would
                    // exit the app.
                    isBabyAgeAlreay = true
                    val year = binding.datePicker.year
                    val nowYear = Calendar.getInstance().get(Calendar.YEAR)
                    // The age comes from subtractDecimal on the current and chosen years and is
                    // raised to 1 when it is 0 or negative, e.g. a birthday in the current year
                    // gives 1.
                    var annageInt = DaddyHelper.subtractDecimal("$nowYear", "$year").toInt()
                    if (annageInt <= 0) {
                        annageInt = 1
                    }
                    profile.ClickGuard.age = annageInt
                    LocalStore.put("baby_age", annageInt.toString())
                    // The gender step is added on top, also with from = 1, before this fragment
                    // removes itself.
                    val transaction2 = requireActivity().supportFragmentManager.beginTransaction()
                    val mTextFragment3 = GenderEditorFragment()
                    val bundle3 = Bundle()
                    bundle3.putInt("from", 1)
                    mTextFragment3.arguments = bundle3
                    transaction2.add(android.R.id.content, mTextFragment3, "")
                    transaction2.commit()
                    EventBus.getDefault().post("baby_age")
                    finishOrNext()
                } else {
                    val year = binding.datePicker.year
                    val month = binding.datePicker.month + 1
                    val day = binding.datePicker.dayOfMonth
                    // Month and day are zero-padded, so month index 2 and day 5 end in -03-05.
                    val birthday = "$year-" + (if (month < 10) "0$month" else "$month") + "-" + (if (day < 10) "0$day" else "$day")
                    viewModel.updateMemberInfo(null, null, null, null, null,
                        birthday = birthday
                    )
                }
            }

            else -> {
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Callback2) {
            callback = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(view: View) {
        binding.mConfirmLabel.setOnClickListener(this)
        binding.mSkipBtn.setOnClickListener(this)
    }

    interface Callback2
    /**
     * Keeps the zodiac views in step with the picker; monthOfYear is zero-based, hence the +1.
     */
    override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val star = ClickGuard.zodiacOf(monthOfYear + 1, dayOfMonth)
        binding.ivStar.setImageResource(star.second)
        binding.tvStar.text = star.first
    }
}
