/*
 * Unchecked callback for a Resource holding a list of pay ways: loading is ignored, success passes
 * the list to the fragment's listener, and error shows the message as a toast. Both success and
 * error then dismiss the fragment.
 */
package app.pay

import util.ToastUtils
import resource.ResultCodes
import menu.MenuItem as PayWay
import resource.Resource

class PayWaysObserver(
    private val payTypeFragment: PayTypeFragment
) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        val resource = t as Resource<ArrayList<PayWay>>
        val dialog = payTypeFragment

        when (resource.status) {
            ResultCodes.LOADING -> {}
            ResultCodes.SUCCESS -> {
                dialog.listener?.onPayTypesLoaded(resource.data)
                dialog.dismiss()
            }
            ResultCodes.ERROR -> {
                ToastUtils.show(resource.message)
                dialog.dismiss()
            }
        }
    }
}
