/*
 * Shows an attached popup that lists the gifts a song request costs. It either shows an empty
 * state or fills one or two rows, each with a picture, a title, a quantity and a total price. The
 * constructor arguments are kept in fields and read only in onCreate, which runs after show. A
 * choose type of 1 fills a single row from the audition config. Any other nonzero type fills two
 * rows, from the choose-song config and the field config, each scaled by the same count.
 */
package com.gartavo.qiudai.avchart.fragment

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.gartavo.qiudai.R
import com.gartavo.qiudai.avchart.model.PlaySongBean
import com.lxj.xpopup.core.AttachPopupView
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView

class PlaySongDetailPopup(context: Context,
                          data: PlaySongBean,
                          count: Int,
                          chooseType :Int): AttachPopupView(context) {
    private var mData: PlaySongBean = data
    private var mCount: Int = count
    private var mChooseType = chooseType
    private var emptyLayout: LinearLayout? = null
    private var detailLayout: ConstraintLayout? = null
    private var detailLayout1: ConstraintLayout? = null
    private var detailLayout2: ConstraintLayout? = null
    private var giftIv01 : RoundedImageView? = null
    private var giftTv01: TextView? = null
    private var count01: TextView? = null
    private var amount01: TextView? = null
    private var giftIv02 : RoundedImageView? = null
    private var giftTv02: TextView? = null
    private var count02: TextView? = null
    private var amount02: TextView? = null

    /**
     * 返回自定义弹窗的布局
     */
    override fun getImplLayoutId(): Int {
        return R.layout.pop_song_detail
    }

    /**
     * 在show后执行
     */
    override fun onCreate() {
        super.onCreate()
        emptyLayout = findViewById(R.id.emptyLayout)
        detailLayout = findViewById(R.id.detailLayout)
        detailLayout1 = findViewById(R.id.detailLayout1)
        detailLayout2 = findViewById(R.id.detailLayout2)
        giftIv01 = findViewById(R.id.giftIv01)
        giftTv01 = findViewById(R.id.giftTv01)
        count01 = findViewById(R.id.count01)
        amount01 = findViewById(R.id.amount01)
        giftIv02 = findViewById(R.id.giftIv02)
        giftTv02 = findViewById(R.id.giftTv02)
        count02 = findViewById(R.id.count02)
        amount02 = findViewById(R.id.amount02)
        // A zero count or a zero choose type shows only the empty layout, and no row is filled.
        if(mCount == 0 || mChooseType == 0){
            emptyLayout?.visibility = View.VISIBLE
            detailLayout?.visibility = View.GONE
        }else{
            emptyLayout?.visibility = View.GONE
            detailLayout?.visibility = View.VISIBLE
            // Type 1 hides the second row and prices the first from the audition config. For
            // example, a saleAmount of 5 with a count of 3 shows "x3" and "15".
            if(mChooseType ==1){
                detailLayout2?.visibility = View.GONE
                giftIv01?.setImageUrl(mData!!.auditionConfig?.staticPic)
                giftTv01?.text = mData!!.auditionConfig?.title
                count01?.text = "x$mCount"
                // If auditionConfig is null, let yields null, and toString puts the text "null" in
                // the amount view.
                amount01?.text = mData!!.auditionConfig?.let {
                    it.saleAmount * mCount }.toString()
            }else{
                detailLayout2?.visibility = View.VISIBLE
                giftIv01?.setImageUrl(mData!!.chooseSongConfig?.staticPic)
                giftTv01?.text = mData!!.chooseSongConfig?.title
                count01?.text = "x$mCount"
                amount01?.text = mData!!.chooseSongConfig?.let {
                    it.saleAmount * mCount}.toString()

                // The second row reuses mCount, so both rows show the same quantity and both
                // totals scale by it.
                giftIv02?.setImageUrl(mData!!.fieldConfig?.staticPic)
                giftTv02?.text = mData!!.fieldConfig?.title
                count02?.text = "x$mCount"
                amount02?.text = mData!!.fieldConfig?.let {it.saleAmount * mCount}.toString()
            }
        }
    }

}
