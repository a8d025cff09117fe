/*
 * Lets the user edit one of three tag sets on their profile: user labels, favourite games or
 * sounds, picked by the type in the EditTypeModel passed in the intent. initView parses the tags
 * the user already saved, then initTypeView fetches the matching list. Its callback stores the
 * list and builds tflLabel with the saved tags preselected. Save maps the selected positions back
 * through that same list to ids, joins them with commas and posts them. A successful reply shows a
 * toast, sets result 501 and closes the screen.
 */
package com.gartavo.qiudai.editinfo

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.gartavo.qiudai.R
import com.gartavo.qiudai.main.model.GameBean
import com.gartavo.qiudai.main.model.SoundBean
import com.gartavo.qiudai.main.model.UserBaseInfoV4
import com.gartavo.qiudai.main.model.UserLabelBean
import com.gartavo.qiudai.module.base.BaseActivity
import com.gartavo.qiudai.widget.flowlayout.FlowLayout
import com.gartavo.qiudai.widget.flowlayout.TagAdapter
import com.gartavo.qiudai.widget.flowlayout.TagFlowLayout
import com.netease.nim.uikit.net.RequestClient
import com.netease.nim.uikit.net.STResponse
import com.zhy.http.okhttp.callback.StringCallback
import kotlinx.android.synthetic.main.activity_edit_label_layout.*
import okhttp3.Call

class EditLabelActivity : BaseActivity() {

    /**
     * Profile passed in the intent; only its gameLabel, userLabel and soundLabel JSON strings are
     * read, once, in initView.
     */
    private var  mUserbaseInfo: UserBaseInfoV4? = null
    /**
     * Ids of the user's saved labels are the keys of the parsed userLabel JSON. The map stays null
     * when that string is empty. Only its keys and its size are read, for preselection and the
     * counter. The game and sound maps below work the same way.
     */
    private var mDefaultSelectedMap: HashMap<String, String>? = null
    private var mDefaultGameSelectedMap: HashMap<String, String>? = null
    private var mDefaultSoundSelectedMap: HashMap<String, String>? = null
    /**
     * Each list is set from a successful server reply and stays null until then. The positions in
     * tflLabel's selection index into whichever list is shown, so saveInfo posts nothing while the
     * list is still null.
     */
    private var userLabels: List<UserLabelBean>? = null
    private var gameLabels: List<GameBean>? = null
    private var soundLabels: List<SoundBean>? = null
    /**
     * Each adapter is assigned only when its list renders, so nothing may read an adapter before
     * its fetch has succeeded.
     */
    private lateinit var  tagAdapter: TagAdapter<UserLabelBean>
    private lateinit var  tagGameAdapter: TagAdapter<GameBean>
    private lateinit var  tagSoundAdapter: TagAdapter<SoundBean>
    /**
     * Its type ("7", "8" or "9") chooses which list is loaded and saved, and its name becomes the
     * top bar title.
     */
    private lateinit var editTypeModel: EditTypeModel

    override fun layoutId()=R.layout.activity_edit_label_layout

    override fun initView() {
        var extras = intent.extras
        // The launching screen must supply both extras, because these casts are to non-null types
        // and have no fallback.
        editTypeModel = extras?.get("EditTypeModel") as EditTypeModel
        mUserbaseInfo = extras?.get("UserBaseInfo") as UserBaseInfoV4
        setShowFloatWindow(true)
        initTopBarHeight()
        topbar.setTitle(editTypeModel.name)
        // The maps are parsed before initTypeView starts the fetch, so they are ready when a list
        // callback builds the layout. For example, a userLabel of {"5":"a","11":"b"} yields the
        // keys "5" and "11".
        if (mUserbaseInfo != null && !TextUtils.isEmpty(mUserbaseInfo?.gameLabel)) {
            mDefaultGameSelectedMap = JSON.parseObject(mUserbaseInfo?.gameLabel,HashMap::class.java) as HashMap<String, String>
        }
        if (mUserbaseInfo != null && !TextUtils.isEmpty(mUserbaseInfo?.userLabel)) {
            mDefaultSelectedMap = JSON.parseObject(mUserbaseInfo?.userLabel,HashMap::class.java) as HashMap<String, String>
        }
        if (mUserbaseInfo != null && !TextUtils.isEmpty(mUserbaseInfo?.soundLabel)) {
            mDefaultSoundSelectedMap = JSON.parseObject(mUserbaseInfo?.soundLabel,HashMap::class.java) as HashMap<String, String>
        }
        initTypeView(editTypeModel.type)
        topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        // Save passes editTypeModel.type again, so it reads back the same list that initTypeView
        // loaded.
        var btn = topbar.addRightTextButton(R.string.info_save, R.id.topbar_right_btn)
        btn.setTextColor(ContextCompat.getColor(this,R.color.color_999999))
        btn.doubleCheckClick(1000){
            saveInfo(editTypeModel.type)
        }
    }

    override fun initData() {
    }

    // "7": user labels, "8": favourite games, "9": sounds; sends the selected ids joined by commas
    private fun saveInfo(type: String?){
        when(type){
            "7"->{
                // Before the list loads (or when it failed) nothing is posted: an empty post would clear
                // the saved tags. The same holds for "8" and "9".
                if (userLabels == null) return
                // The selection holds list positions, not ids, so each position is looked up in
                // userLabels to get its id. For example, selecting {0, 2} over labels with ids 5,
                // 9 and 11 sends "5,11".
                var tflLabel = findViewById<TagFlowLayout>(R.id.tflLabel)
                var selectList = tflLabel.selectedList
                if(!selectList.isNullOrEmpty()){
                   var sb = StringBuilder()
                    selectList.let{
                        it.forEachIndexed { index, element ->
                            var tag = userLabels!![element]
                            if (null != tag) {
                                sb.append(tag.id)
                                // A comma goes after an element only when the loop index is not
                                // the last one in the selection, so the string never ends in a
                                // comma when every lookup is found.
                                if (index + 1 != selectList.size) {
                                    sb.append(",")
                                }
                            }
                        }
                    }
                    var ids = sb.toString()
                    editUserLabel(ids)
                }else{
                    // With nothing selected, an empty string is sent. This also happens after a
                    // successful but empty fetch, because an empty list is not null and no tags
                    // were drawn.
                    editUserLabel("")
                }
            }
            "8"->{
                if (gameLabels == null) return
                var tflLabel = findViewById<TagFlowLayout>(R.id.tflLabel)
                var selectList = tflLabel.selectedList
                if(!selectList.isNullOrEmpty()){
                    var sb = StringBuilder()
                    selectList.let{
                        it.forEachIndexed { index, element ->
                            var tag = gameLabels!![element]
                            if (null != tag) {
                                // Games are sent by categoryId rather than id, which matches the
                                // key initGameTagListView uses to preselect them.
                                sb.append(tag.categoryId)
                                if (index + 1 != selectList.size) {
                                    sb.append(",")
                                }
                            }
                        }
                    }
                    var ids = sb.toString()
                    editUserLoveGame(ids)
                }else{
                    editUserLoveGame("")
                }
            }
            "9"->{
                if (soundLabels == null) return
                var tflLabel = findViewById<TagFlowLayout>(R.id.tflLabel)
                var selectList = tflLabel.selectedList
                if(!selectList.isNullOrEmpty()){
                    var sb = StringBuilder()
                    selectList.let{
                        it.forEachIndexed { index, element ->
                            var tag = soundLabels!![element]
                            if (null != tag) {
                                // Sounds are sent by their id, the same key initSoundTagListView
                                // uses to preselect them.
                                sb.append(tag.id)
                                if (index + 1 != selectList.size) {
                                    sb.append(",")
                                }
                            }
                        }
                    }
                    var ids = sb.toString()
                    editUserLoveSound(ids)
                }else{
                    editUserLoveSound("")
                }
            }
        }
    }

    /**
     * On success it shows a toast, sets result code 501 and closes the screen. A failed reply
     * shows the server message and keeps the screen open, so the user can save again. Transport
     * errors are only printed.
     */
    private fun editUserLabel(ids: String){
        RequestClient.editUserTags(ids,object:StringCallback(){
            override fun onResponse(response: String, id: Int) {
                val st = STResponse.init<Any>(response)
                if (st.isSuccess()) {
                    showToast(getString(R.string.msg_code_user_label_save_ok))
                    setResult(501)
                    finish()
                } else {
                    showToast(st.getMessage())
                }
            }

            override fun onError(call: Call, e: Exception, id: Int) {
               e.printStackTrace()
            }
        })
    }

    /**
     * Same flow as editUserLabel, but posts through updateUserLoveGame and uses the game toast.
     */
    private fun editUserLoveGame(xqTags: String){
        RequestClient.updateUserLoveGame(xqTags,object:StringCallback(){
            override fun onResponse(response: String, id: Int) {
                val st = STResponse.init<Any>(response)
                if (st.isSuccess()) {
                    showToast(getString(R.string.msg_code_love_game_save_ok))
                    setResult(501)
                    finish()
                } else {
                    showToast(st.getMessage())
                }
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Same flow as editUserLabel, but posts through saveUpdateUserLikeSound and uses the sound
     * toast.
     */
    private fun editUserLoveSound(xqTags: String){
        RequestClient.saveUpdateUserLikeSound(xqTags,object:StringCallback(){
            override fun onResponse(response: String, id: Int) {
                val st = STResponse.init<Any>(response)
                if (st.isSuccess()) {
                    showToast(getString(R.string.msg_code_love_sound_save_ok))
                    setResult(501)
                    finish()
                } else {
                    showToast(st.getMessage())
                }
            }
            override fun onError(call: Call, e: Exception, id: Int) {
                e.printStackTrace()
            }
        })
    }

   private fun initTypeView(type: String){
       // Any other type fetches nothing. The layout then stays empty, and saveInfo matches no
       // branch, so save posts nothing.
       when(type){
           "7"->{
               getUserLabel()
           }
           "8"->{
               getGameLabel()
           }
           "9"->{
               getSoundLabel()
           }
       }
   }

    private fun getGameLabel(){
       RequestClient.getAllCategory(object: StringCallback(){
           override fun onResponse(response: String, id: Int) {
               val st = STResponse.init<Any>(response)
               if (st.isSuccess()) {
                   gameLabels = st.getList(GameBean::class.java)
                   // No layout is built after a failure or an empty list. A failed fetch leaves
                   // gameLabels null, which blocks saving.
                   if (gameLabels != null && !gameLabels!!.isEmpty()) initGameTagListView(gameLabels)
               }
           }

           // An error here is ignored, so gameLabels stays null and save does nothing.
           override fun onError(call: Call, e: Exception, id: Int) {
           }
       })
    }
    private fun initGameTagListView(tags : List<GameBean>?){
        // Games allow up to 12 choices. The message set at the end of this method is what the
        // layout uses when the user tries to go past that cap.
        tflLabel.setMaxSelectCount(12)
        val selectedSet :MutableSet<Int> = HashSet()
        if (null != mDefaultGameSelectedMap && null != tags && tags!!.isNotEmpty()) {
            val hasTagSize = tags!!.size
            // Marks each position whose categoryId is a key of the saved map. For example, saved
            // keys {"3"} over categoryIds "1", "3", "7" mark position 1.
            for (i in 0 until hasTagSize) {
                val labelBean = tags!![i]
                if (null != mDefaultGameSelectedMap && mDefaultGameSelectedMap!!.containsKey(labelBean.categoryId)) {
                    selectedSet.add(i)
                }
            }
        // The first counter shows the saved-entry count over the list size. After any tap it shows
        // the selection size over 12.
        tvSelectNum.text = "已选标签("+mDefaultGameSelectedMap?.size+"/"+tags!!.size+")"
        }else{
        tvSelectNum.text = "已选标签(0/12)"
        }
        tagGameAdapter = object: TagAdapter<GameBean>(tags){
            override fun getView(parent: FlowLayout, position: Int, userLabelBean: GameBean): View {
                // Each tag is a TextView inflated from item_new_user_tag_label into tflLabel
                // without being attached, and it shows the game's name.
                val tv = LayoutInflater.from(this@EditLabelActivity).inflate(R.layout.item_new_user_tag_label,tflLabel,false) as TextView
                tv.text = userLabelBean.name
                return tv
            }
        }
        tflLabel.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // Every tap redraws the counter from the layout's current selection. Returning
                // true reports that the tap was handled.
                tvSelectNum.text = "已选标签("+tflLabel.selectedList.size+"/12)"
                return true
            }
        })
        // The preselected positions are given to the adapter before it is attached to tflLabel.
        tagGameAdapter.setSelectedList(selectedSet)
        tflLabel.adapter = tagGameAdapter
        tflLabel.setSelectedMoreThenMaxToastMsg(getString(R.string.msg_code_edit_game_label_less_six))
    }

    private fun getUserLabel(){
        // Errors are ignored, which leaves userLabels null, so saving user labels does nothing.
        RequestClient.getUserLabel(object: StringCallback(){
            override fun onResponse(response: String, id: Int) {
                val st = STResponse.init<Any>(response)
                if (st.isSuccess()) {
                    userLabels = st.getList(UserLabelBean::class.java)
                    if (userLabels != null && !userLabels!!.isEmpty()) initTagListView(userLabels)
                }
            }

            override fun onError(call: Call, e: Exception, id: Int) {
            }
        })
    }
    private fun initTagListView(tags : List<UserLabelBean>?){
        // User labels allow at most 6 choices, which is also the figure used by the counter's
        // fallback and its tap updates.
        tflLabel.setMaxSelectCount(6)
        val selectedSet :MutableSet<Int> = HashSet()
        if (null != mDefaultSelectedMap && null != tags && tags!!.isNotEmpty()) {
            val hasTagSize = tags!!.size
            for (i in 0 until hasTagSize) {
                val labelBean = tags!![i]
                // The id is turned into a string because the keys parsed from the JSON are
                // strings. For example, id 11 matches the key "11".
                if (null != mDefaultSelectedMap && mDefaultSelectedMap!!.containsKey(labelBean.id.toString() + "")) {
                    selectedSet.add(i)
                }
            }
            tvSelectNum.text = "已选标签("+mDefaultSelectedMap?.size+"/"+tags!!.size+")"
        }else{
            tvSelectNum.text = "已选标签(0/6)"
        }
        tagAdapter = object: TagAdapter<UserLabelBean>(tags){
            override fun getView(parent: FlowLayout, position: Int, userLabelBean: UserLabelBean): View {
                val tv = LayoutInflater.from(this@EditLabelActivity).inflate(R.layout.item_new_user_tag_label,tflLabel,false) as TextView
                tv.text = userLabelBean.labelName
                return tv
            }
        }
        tflLabel.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // The counter is redrawn from the live selection against the fixed cap of 6, not
                // the number of saved labels.
                tvSelectNum.text = "已选标签("+tflLabel.selectedList.size+"/6)"
               return true
            }
        })
        tagAdapter.setSelectedList(selectedSet)
        tflLabel.adapter = tagAdapter
        tflLabel.setSelectedMoreThenMaxToastMsg(getString(R.string.msg_code_edit_user_label_less_six))
    }

    private fun getSoundLabel(){
        RequestClient.querySoundList(object: StringCallback(){
            override fun onResponse(response: String, id: Int) {
                val st = STResponse.init<Any>(response)
                if (st.isSuccess()) {
                    // Unlike the other two fetches, a transport error here is printed, but
                    // soundLabels still stays null.
                    soundLabels = st.getList(SoundBean::class.java)
                    if (soundLabels != null && !soundLabels!!.isEmpty()) initSoundTagListView(soundLabels)
                }
            }

            override fun onError(call: Call, e: Exception, id: Int) {
              e.printStackTrace()
            }
        })
    }

    private fun initSoundTagListView(tags : List<SoundBean>?){
        // Sounds allow up to 12 choices. The message set at the end of this method is what the
        // layout uses when the user tries to go past that cap.
        tflLabel.setMaxSelectCount(12)
        val selectedSet :MutableSet<Int> = HashSet()
        if (null != mDefaultSoundSelectedMap && null != tags && tags!!.isNotEmpty()) {
            val hasTagSize = tags!!.size
            for (i in 0 until hasTagSize) {
                val labelBean = tags!![i]
                // Marks each sound whose id, as a string, is a key of the saved sound map. For
                // example, saved keys {"2"} over ids 1, 2, 3 mark position 1.
                if (null != mDefaultSoundSelectedMap && mDefaultSoundSelectedMap!!.containsKey(labelBean.id.toString() + "")) {
                    selectedSet.add(i)
                }
            }
            tvSelectNum.text = "已选标签("+mDefaultSoundSelectedMap?.size+"/"+tags!!.size+")"
        }else{
            tvSelectNum.text = "已选标签(0/12)"
        }
        tagSoundAdapter = object: TagAdapter<SoundBean>(tags){
            override fun getView(parent: FlowLayout, position: Int, userLabelBean: SoundBean): View {
                val tv = LayoutInflater.from(this@EditLabelActivity).inflate(R.layout.item_new_user_tag_label,tflLabel,false) as TextView
                tv.text = userLabelBean.soundType
                // Each sound tag also gets its own click listener, which writes the counter
                // against the list size rather than 12.
                tv.setOnClickListener(object :  View.OnClickListener{
                    override fun onClick(view: View?) {
                        tvSelectNum.text = "已选标签("+tflLabel.selectedList.size+"/"+tags?.size+")"
                    }

                })
                return tv
            }
        }
        tflLabel.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // This layout-level listener writes the counter against 12, so which total is
                // shown depends on which listener handles the tap.
                tvSelectNum.text = "已选标签("+tflLabel.selectedList.size+"/12)"
               return true
            }
        })
        // The preselected sounds are given to the adapter before it is attached to tflLabel, the
        // same order used for games and user labels.
        tagSoundAdapter.setSelectedList(selectedSet)
        tflLabel.adapter = tagSoundAdapter
        tflLabel.setSelectedMoreThenMaxToastMsg(getString(R.string.msg_code_edit_sound_label_less_six))
    }
}
