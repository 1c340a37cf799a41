/*
 * Binds one contact row from the activity's item list: name, relation, a VIP badge, a prize icon
 * and a circular avatar whose gradient border depends on VIP status. Clicks on the whole row and
 * on the prize icon both go to ContactItemClickListener, with codes 0 and 1, and each listener is
 * given this holder.
 */
package app.contact

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.contact.ContactListActivity
import com.evmeria.android.ilisten.watch.widget.QCircleImageView
import imageloader.ImageRequest
import model.ContactItem
import adapter.BaseViewHolder

/**
 * 联系人列表ViewHolder
 */
class ContactViewHolder(private val activity: ContactListActivity, view: View) : BaseViewHolder(view) {

    /**
     * Replaced on every bind; reading it before the first bind throws, since it is lateinit.
     */
    lateinit var contact: ContactItem

    init {
        view.setOnClickListener(ContactItemClickListener(activity, this, 0))
        findViewById<ImageView>(R.id.mContactPrizeImg).setOnClickListener(ContactItemClickListener(activity,
                this, 1))
    }

    val iconView: QCircleImageView = findViewById(R.id.mContactIconImg)

    override fun bind(pos: Int) {
        contact = activity.items[pos] as ContactItem
        setText(R.id.mContactNameLabel, contact.name)
        setText(R.id.mContactRelationLabel, contact.relation)
        setVisibility(R.id.mContactVipImg, if (contact.isVip) View.VISIBLE else View.INVISIBLE)
        // The prize icon shows only when prizeCount is non-zero and prizeStatus is 0; for example,
        // count 3 with status 1 hides it with GONE.
        setVisibility(R.id.mContactPrizeImg, if (contact.prizeCount != 0 && contact.prizeStatus == 0) View.VISIBLE else View.GONE)
        //是否开通VIP用户
        var borderColor1 : Int
        var borderColor2 : Int
        // This sets the VIP badge's visibility again and overrides the earlier call, so a non-VIP
        // row ends with GONE rather than INVISIBLE and the badge gives up its space.
        if (contact.isVip) {
            setVisibility(R.id.mContactVipImg, View.VISIBLE)
            borderColor1 = Color.parseColor("#FAE788")
            borderColor2 = Color.parseColor("#EE8733")
        } else {
            setVisibility(R.id.mContactVipImg, View.GONE)
            borderColor1 = Color.parseColor("#D1D1D4")
            borderColor2 = Color.parseColor("#A0A0A5")
        }
        //设置头像边框颜色
        iconView.setBorderGradient(borderColor1, borderColor2)
        //加载头像
        ImageRequest.ImageRequestBuilder("${contact.avatar}-s150").apply {
            placeholder = R.drawable.icon_default_head_round
            circleCrop()
        }.into(findViewById<ImageView>(R.id.mContactIconImg))
    }
}
