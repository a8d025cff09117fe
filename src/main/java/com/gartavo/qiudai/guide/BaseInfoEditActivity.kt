/*
 * Runs a profile setup step where the user picks an avatar, sex, nickname and birthday, then saves
 * them and moves on to InterestSelectActivity. initData creates a special "add" tile and loads
 * server avatars into a cover-flow carousel. initView connects the carousel, the sex selector and
 * the nickname field; both selectors write into the same fields: imagePath, selectSex and
 * isUpdateHeadImg. Tapping the add tile starts a chain of steps: image picker, onActivityResult,
 * uploadPic, then a confirm dialog that puts the uploaded URL into that tile. The Next button
 * checks the fields and sends them to the server.
 */
package com.gartavo.qiudai.guide

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gartavo.qiudai.R
import com.gartavo.qiudai.Utils.MLog
import com.gartavo.qiudai.Utils.ToastUtils
import com.gartavo.qiudai.guide.adapter.HeadImgAdapter
import com.gartavo.qiudai.guide.bean.HeadImageModel
import com.gartavo.qiudai.guide.widght.CoverFlowLayoutManger
import com.gartavo.qiudai.guide.widght.SexSelectView
import com.gartavo.qiudai.module.base.BaseActivity
import com.gartavo.qiudai.module.data.ImproveDataUtil
import com.gartavo.qiudai.module.data.bean.ImproveDataBean
import com.gartavo.qiudai.wallet.dialog.EditHeadPicConfirmDialog
import com.netease.nim.uikit.DemoCache
import com.netease.nim.uikit.common.media.picker.PickImageHelper
import com.netease.nim.uikit.config.preference.Preferences
import com.netease.nim.uikit.net.RequestClient
import com.netease.nim.uikit.net.STResponse
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.zhy.http.okhttp.callback.StringCallback

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_base_info_edit_layout.*

import okhttp3.Call

/**
 * Receives child clicks from the carousel adapter in onItemChildClick and view clicks in onClick.
 */
class BaseInfoEditActivity: BaseActivity(),
        BaseQuickAdapter.OnItemChildClickListener,
        View.OnClickListener{

    /**
     * Last chosen sex value, set by either the carousel or the sex selector; it is sent with the
     * save request and the random-name request.
     */
    private var selectSex: Int = 0
    /**
     * True while the avatar in use is the add tile, either because the carousel landed on it or
     * because an upload was confirmed; while true, a sex tap does not filter the carousel.
     */
    private var isUpdateHeadImg: Boolean = false
    /**
     * Next refuses to continue until the sex selector has reported at least one choice.
     */
    private var isSelectedSex: Boolean = false
    private var isSelectedImg: Boolean = false
    /**
     * Avatar URL sent on save; null until a tile with a picture is chosen, so Next shows the
     * avatar toast.
     */
    private var imagePath: String? = null
    private var selectName: String? = null
    /**
     * Last carousel position reported by the selection callback; onItemChildClick compares against
     * it to skip a needless scroll.
     */
    private var selectPos: Int = 0

    private lateinit var headImgAdapter: HeadImgAdapter
    private var improveDataBean: ImproveDataBean? = null
    private var mTipDialog: QMUITipDialog? = null
    /**
     * Full unfiltered server list with defaultModel at index 0; sex filtering always rebuilds from
     * this list rather than from the adapter data.
     */
    private lateinit var infoModels: ArrayList<HeadImageModel>
    /**
     * The add tile, marked by sex 2; the same object sits at index 0 of every list, so an uploaded
     * picture written into it shows in each filtered view.
     */
    private lateinit var defaultModel: HeadImageModel

    /**
     * Request code passed to the picker, then checked again in onActivityResult and uploadPic.
     */
    private val PICK_AVATAR_REQUEST = 14

    override fun layoutId(): Int {
        return R.layout.activity_base_info_edit_layout
    }

    override fun initView() {
        infoModels = ArrayList()
        headImgAdapter = HeadImgAdapter()
        rcfHeadImg.setLoop(true)
        rcfHeadImg.setIntervalRatio(0.65f)
        rcfHeadImg.setSpreed(4000)
        rcfHeadImg.adapter = headImgAdapter

        // Loading dialog shown only while an avatar upload is in flight.
        mTipDialog = QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(DemoCache.getContext().getString(R.string.msg_code_loading))
                .create()
        // Prefills the nickname from the shared improve-data bean when it has one.
        improveDataBean = ImproveDataUtil.getInstance().getImproveDataBean()
        if (improveDataBean != null) {
            etNickName.setText(improveDataBean!!.nickName)
        }
        // Carousel selection: a tile of sex 0 or 1 moves the sex selector to match and takes that
        // tile's picture; any other tile counts as the custom avatar.
        rcfHeadImg.setOnItemSelectedListener(object : CoverFlowLayoutManger.OnSelected{
            override fun onItemSelected(position: Int) {
                selectPos = position
                isSelectedImg = true
                if (0 == headImgAdapter.getData().get(position).sex) {
                    svSex.selectSex(0)
                    selectSex = 0
                    imagePath = headImgAdapter.getData()[position].picApp
                    isUpdateHeadImg = false
                } else if (1 == headImgAdapter.getData().get(position).sex) {
                    svSex.selectSex(1)
                    selectSex = 1
                    imagePath = headImgAdapter.getData()[position].picApp
                    isUpdateHeadImg = false
                } else {
                    // Example: the add tile before upload has imageStates 1, so imagePath becomes
                    // null; after a confirmed upload it has imageStates 2 and its picApp URL is
                    // used.
                    imagePath = if (2 == headImgAdapter.getData()[position].imageStates) headImgAdapter.getData()[position].picApp else null
                    isUpdateHeadImg = true
                }
            }
        })
        // Sex selector callback; it filters the carousel by sex and fetches a random nickname.
        svSex.setSexSelectListener(object : SexSelectView.SexClickListener{
            override fun selectSex(sex: Int, selected: Boolean) {
                // Example: with a server list A(sex 0), B(1), C(1), choosing 1 gives [default, B,
                // C]; no filtering happens if the custom avatar is active or the tap deselected.
                if (selected && !isUpdateHeadImg) {
                    if (0 == sex) {
                        var list: ArrayList<HeadImageModel> = ArrayList()
                        for (model in infoModels) {
                            if (0 == model.sex) {
                                list.add(model)
                            }
                        }
                        // Puts the add tile first so it keeps index 0 in the filtered list too.
                        list.add(0, defaultModel)
                        headImgAdapter.setNewData(list)
                        headImgAdapter.notifyDataSetChanged()
                        // Scrolls to index 1, the first avatar of the chosen sex, rather than
                        // leaving the add tile centred.
                        rcfHeadImg.layoutManager?.scrollToPosition(1)
                    } else if (1 == sex) {
                        var list: ArrayList<HeadImageModel> = ArrayList()
                        for (model in infoModels) {
                            if (1 == model.sex) {
                                list.add(model)
                            }
                        }
                        list.add(0, defaultModel)
                        headImgAdapter.setNewData(list)
                        headImgAdapter.notifyDataSetChanged()
                        rcfHeadImg.layoutManager?.scrollToPosition(1)
                    }
                }
                // Runs on every tap, filtered or not, so each tap requests a new random name that
                // overwrites whatever is in the nickname field.
                isSelectedSex = true
                selectSex = sex
                randomName(selectSex)
            }
        })
        headImgAdapter.setOnItemChildClickListener(this)

        ivSelectDay.setOnClickListener(this)
        ivSelectDayHot.setOnClickListener(this)
        tvBirthday.setOnClickListener(this)
        tvNext.setOnClickListener(this)
        tvRefreshName.setOnClickListener(this)

        // Caps the nickname at 12 characters; the watcher below shows the limit hint from 10
        // characters upward.
        var filters : Array<InputFilter> = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
        etNickName.setFilters(filters)
        etNickName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    var length: Int = s!!.toString().length
                    // Example: a name of 10, 11 or 12 characters shows tvNameLimit; 9 or fewer
                    // hides it.
                    if (length >= 10) {
                        tvNameLimit.visibility = View.VISIBLE
                    } else {
                        tvNameLimit.visibility = View.GONE
                    }
                    // The refresh-name button is shown only while the field has text.
                    if (s!!.toString().length > 0) {
                        tvRefreshName.visibility = View.VISIBLE
                    } else {
                        tvRefreshName.visibility = View.GONE
                    }
                    // Moves the cursor to the end, for example after setText from a random name.
                    etNickName.setSelection(s.toString().length)
                }
            }
        })
    }

    override fun initData() {
        // Builds the add tile: its picApp is an android.resource URI for icon_add_n, sex 2 makes
        // onItemChildClick open the picker, and imageStates 1 means no picture has been uploaded
        // yet.
        defaultModel = HeadImageModel()
        defaultModel.picApp = drawable2Url().toString()
        defaultModel.sex = 2
        defaultModel.imageStates = 1
        // Needs defaultModel to exist already, because the response handler inserts it at index 0.
        getDefaultImg()
    }

    /**
     * Swallows the back key, so the user cannot leave this step with back; every other key goes to
     * the default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            true
        } else super.dispatchKeyEvent(event)

    }

    /**
     * Loads the server avatars; on error it only shows a toast and the carousel keeps its current
     * data.
     */
    private fun getDefaultImg() {
        RequestClient.getDefaultAvatar("2", object : StringCallback(){
            override fun onError(call: Call, e: Exception, id: Int) {
                Toast.makeText(DemoCache.getContext(), DemoCache.getContext().getString(R.string.msg_code_network_error), Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(response: String, id: Int) {
                var stResponse: STResponse<Any> = STResponse.init(response)
                if (stResponse.isSuccess) {
                    // Replaces infoModels completely, so any earlier list is dropped before the
                    // add tile is put back at index 0.
                    infoModels = stResponse.getList(HeadImageModel::class.java) as ArrayList<HeadImageModel>
                    infoModels.add(0, defaultModel)
                    headImgAdapter.setNewData(infoModels)
                    headImgAdapter.notifyDataSetChanged()
                } else {
                    showToast(stResponse.message)
                }
            }
        })
    }

    /**
     * A tap on the sex 2 tile opens the picker; a tap on any tile other than the current one also
     * scrolls the carousel to it.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (2 == headImgAdapter.data.get(position).sex) {
            toGallery(PICK_AVATAR_REQUEST)
        }
        if (selectPos != position) {
            rcfHeadImg.layoutManager?.scrollToPosition(position)
        }
    }

    /**
     * For Next, the checks run in the order nickname, avatar, sex; the first failure shows its
     * toast and stops. Birthday is not checked.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivSelectDay, R.id.ivSelectDayHot, R.id.tvBirthday -> chooseBirthday()
            R.id.tvNext -> {
                selectName = etNickName.text.toString()
                if (TextUtils.isEmpty(selectName)) {
                    ToastUtils.showToast(getString(R.string.string_nick_name_dont_empty))
                    return
                }
                if (TextUtils.isEmpty(imagePath)) {
                    ToastUtils.showToast(getString(R.string.string_avatar_dont_empty))
                    return
                }
                if (!isSelectedSex) {
                    ToastUtils.showToast(getString(R.string.string_sex_dont_empty))
                    return
                }
                gotoSelectInterest()
            }
            R.id.tvRefreshName -> randomName(selectSex)
        }
    }

    /**
     * Built lazily by chooseBirthday on the first tap and reused afterwards.
     */
    var pvCustomTime: TimePickerView? = null

    /**
     * 生日选择器
     */
    private fun initDate() {
        // The selectable range runs from 100 years before today to 18 years before today, on the
        // same month and day.
        val selectedDate = Calendar.getInstance()
        var currYear = selectedDate.get(Calendar.YEAR)
        val currMonth = selectedDate.get(Calendar.MONTH)
        var currDay = selectedDate.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, so +1 == 2 means February; on the 29th the day drops to 28
        // when the shifted year is not divisible by 4, so set does not roll into March.
        if (currMonth + 1 == 2 && (currYear - 100) % 4 != 0) {//2月非闰年
            if (currDay == 29) currDay = currDay - 1
        }
        currYear -= 100
        selectedDate.set(currYear, currMonth, currDay)

        val endDate = Calendar.getInstance()
        var endYear = endDate.get(Calendar.YEAR)
        val endMonth = endDate.get(Calendar.MONTH)
        var endDay = endDate.get(Calendar.DAY_OF_MONTH)

        if (endMonth + 1 == 2 && (endYear - 18) % 4 != 0) {//2月非闰年
            if (endDay == 29) endDay = endDay - 1
        }
        endYear -= 18
        endDate.set(endYear, endMonth, endDay)
        // Sets the wheel's starting position to January 1 of the fixed year given here, inside the
        // range.
        val cal = Calendar.getInstance()
        cal.set(2001, 0, 1)


        // A chosen date is formatted into tvBirthday; that text is what is saved, and it stays as
        // the layout left it if no date is ever chosen.
        pvCustomTime = TimePickerBuilder(this,
                OnTimeSelectListener { date, v -> tvBirthday.text = getTime(date) })
                .setDate(cal)
                .setRangDate(selectedDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time_new, object :CustomListener{
                    // Finish calls returnData, which fires the OnTimeSelectListener above, and
                    // then closes the picker; Cancel only closes it.
                    override fun customLayout(v: View?) {
                        val tvFinish: TextView = v!!.findViewById(R.id.tv_finish)
                        val tvCancel: TextView = v!!.findViewById(R.id.tv_cancel)
                        tvFinish.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View) {
                                pvCustomTime!!.returnData()
                                pvCustomTime!!.dismiss()
                            }
                        })
                        tvCancel.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View) {
                                pvCustomTime!!.dismiss()
                            }
                        })
                    }
                })
                .setDividerColor(Color.parseColor("#7063f1")) //设置分割线的颜色
                .setLineSpacingMultiplier(2.0f) //设置分割线的行间距
                .setContentTextSize(18) //滚轮文字大小
                .setType(booleanArrayOf(true, true, true, false, false, false)) //分别对应年月日时分秒
                .setLabel("年", "月", "日", "时", "分", "秒") //设置空字符串以隐藏单位提示   hide label
                .setTextXOffset(0, 0, 0, 40, 0, -40) //设置数字X轴偏移量
                .isCenterLabel(false) //是否只显示中间的label，屏幕有多个label的时候，只在正中间的label上显示
                .build()
    }

    private fun chooseBirthday() {
        if (pvCustomTime == null) {
            initDate()
        }
        // The non-null assertion holds because initDate has just assigned the picker when it was
        // null.
        pvCustomTime!!.show()
    }

    /**
     * Formats as year-month-day with zero padding, using the default locale.
     */
    private fun getTime(date: Date): String {//可根据需要自行截取数据显示
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    fun drawable2Url(): Uri {
        val resources: Resources = getResources()
        val imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + resources.getResourcePackageName(R.drawable.icon_add_n) +
                "/" + resources.getResourceTypeName(R.drawable.icon_add_n) +
                "/" + resources.getResourceEntryName(R.drawable.icon_add_n))
        return imageUri
    }

    /**
     * Requests a nickname for the given sex; on success it replaces the field text, which fires
     * the watcher and moves the cursor.
     */
    private fun randomName(sex: Int) {
        RequestClient.getRandomNickName("2", sex, object : StringCallback(){
            override fun onError(call: Call, e: Exception, id: Int) {
                Toast.makeText(DemoCache.getContext(), DemoCache.getContext().getString(R.string.msg_code_network_error), Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(response: String, id: Int) {
                var stResponse: STResponse<Any> = STResponse.init(response)
                if (stResponse.isSuccess) {
                    etNickName.setText(stResponse.data)
                } else {
                    showToast(stResponse.message)
                }
            }
        })
    }

    /**
     * Opens a single-image picker cropped to 720×720; the result comes back in onActivityResult
     * with type as its request code.
     */
    private fun toGallery(type: Int) {
        val option = PickImageHelper.PickImageOption()
        option.titleResId = R.string.upload_photo
        option.crop = true
        option.multiSelect = false
        option.cropOutputImageWidth = 720
        option.cropOutputImageHeight = 720
        PickImageHelper.pickImage(this, type, option)
    }

    /**
     * Stops with no message if no logged-in user with a uid is found.
     */
    private fun gotoSelectInterest() {
        val user = Preferences.getUser()
        if (user == null || TextUtils.isEmpty(user.uid)) {

            return
        }
        // Sends the avatar URL, sex, nickname and birthday text; the same nickname text is read
        // again on success.
        RequestClient.getBaseInfoSave(Preferences.getUser().uid, imagePath, selectSex, etNickName.text.toString(),
                tvBirthday.text.toString(),
                "2", object : StringCallback(){
            override fun onError(call: Call, e: Exception, id: Int) {
                Toast.makeText(DemoCache.getContext(), DemoCache.getContext().getString(R.string.msg_code_network_error), Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(response: String, id: Int) {
                var stResponse: STResponse<Any> = STResponse.init(response)
                if (stResponse.isSuccess) {
                    // On success it marks the profile as done, copies avatar, nickname and
                    // birthday into the shared bean, and opens the interest step; finish removes
                    // this screen from the back stack.
                    Preferences.saveBoolean("isHasImprove", true)
                    ImproveDataUtil.getInstance().getImproveDataBean().avatar = imagePath
                    ImproveDataUtil.getInstance().getImproveDataBean().nickName = etNickName.text.toString()
                    ImproveDataUtil.getInstance().getImproveDataBean().birthday = tvBirthday.text.toString()
                    var intent: Intent = Intent(this@BaseInfoEditActivity, InterestSelectActivity::class.java)
                    this@BaseInfoEditActivity.startActivity(intent)
                    this@BaseInfoEditActivity.finish()
                } else {
                    showToast(stResponse.message)
                }
            }
        })
    }

    /**
     * Ignores cancelled or failed results; a picker result is handed to uploadPic using its
     * "file_path" extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == PICK_AVATAR_REQUEST) {
            uploadPic(data!!.getStringExtra("file_path"), requestCode)
        }
    }

    /**
     * Needs a logged-in user and a non-empty path; if either is missing it returns before any
     * dialog or request.
     */
    private fun uploadPic(path: String?, requestCode: Int) {
        val user = Preferences.getUser()
        if (user == null) {
            return
        }
        if (TextUtils.isEmpty(path)) {
            return
        }
        val file = path?.let { File(it) }
        // The loading dialog is dismissed in both callbacks, so it never stays open after the
        // request ends.
        mTipDialog?.show()
        RequestClient.uploadPic(user.uid, user.accessToken, file, object : StringCallback(){
            override fun onError(call: Call, e: Exception, id: Int) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error))
                mTipDialog?.dismiss()
            }

            override fun onResponse(response: String, id: Int) {
                mTipDialog?.dismiss()
                var stResponse: STResponse<Any> = STResponse.init(response)
                MLog.e("图片上传：" + response)
                // Success here is judged by code 200; the data is parsed as JSON and its "default"
                // URL goes to the confirm dialog, while a missing key or empty value ends with no
                // message.
                if (stResponse.code == 200) {
                    var josnObject: JSONObject = JSON.parseObject(stResponse.data)
                    if (josnObject.containsKey("default")) {
                        var url: String = josnObject.getString("default")
                    if (!TextUtils.isEmpty(url)) {
                        if (requestCode == PICK_AVATAR_REQUEST) {
                            showConfirmDialog(url)
                        }
                    }
                    }
                } else {
                    showToast(stResponse.message)
                }
            }
        })
    }

    /**
     * 头像确认弹窗
     */
    private fun showConfirmDialog(url: String?) {
        // Confirming makes the uploaded URL the avatar and writes it into the add tile with
        // imageStates 2, so that tile now shows the picture and the carousel callback returns it;
        // isUpdateHeadImg stops later sex taps from filtering.
        var dialog: EditHeadPicConfirmDialog = EditHeadPicConfirmDialog(this)
        dialog.setConfirmButtomListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                imagePath = url
                defaultModel.picApp = imagePath
                defaultModel.imageStates = 2
                headImgAdapter.notifyDataSetChanged()
                isUpdateHeadImg = true
                dialog.dismiss()
            }
        })
        dialog.setData(url)
        dialog.show()
    }
}
