/*
 * Queues chat-room members' entry effects and plays them one at a time in the SVGA view. enterShow
 * checks the stored preference and the member's extension map, appends an entry, and starts
 * playback only when that entry is the only one in the queue. startAnim decodes the head entry's
 * file, draws the member's nickname into the animation and plays it. endOneAnim is reached from
 * the finish callback, a decode error, an exception or the 10-second timer; it removes the head
 * and starts the next entry. The head of enterQueue is always the entry being played, so it stays
 * in the queue until endOneAnim removes it.
 */
package com.gartavo.qiudai.module.widget

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.bean.EnterShowBean
import com.netease.nim.uikit.config.preference.Preferences
import com.netease.nim.uikit.util.StaticData
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

/**
 * 语聊房，进入房间显示个性进场
 */
class LiveEnterShowView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Set once in init from the inflated layout and shared by every entry played.
     */
    private var sivEnterShow: SVGAImageView? = null

    /**
     * Index 0 is the playing entry; later entries wait for endOneAnim to reach them.
     */
    private val enterQueue: MutableList<EnterShowBean> by lazy { mutableListOf<EnterShowBean>() }

    private val parser: SVGAParser by lazy { SVGAParser(context) }

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet) {
        LayoutInflater.from(context).inflate(R.layout.layout_live_enter_show, this)
        sivEnterShow = findViewById(R.id.siv_enter_show)
    }

    /**
     * A null member, a missing key or a URL not ending in ".svga" is ignored without being queued.
     */
    fun enterShow(member: ChatRoomMember?) {
        val setShow = Preferences.getInt("key_room_set_in_show", 0)
        //setShow = 0 开启进场动画显示， setShow = 1进场动画屏蔽
        if (member?.extension != null  && setShow != 1 && member.extension.containsKey("effectShowV2")) {
            // These casts check only that the value is a Map; a non-map value throws
            // ClassCastException out of enterShow.
            val effectShowV2 = member.extension["effectShowV2"] as Map<String, Any>
            if (effectShowV2.containsKey("showPic")) {
                val showPic = effectShowV2["showPic"] as Map<String, String>
                val showPicUrl = showPic["2"]
                if (showPicUrl != null && showPicUrl.endsWith(".svga")) {
                    enterQueue.add(EnterShowBean(showPicUrl, member))
                    // A queue longer than one already has a playing head that will chain to this
                    // entry through endOneAnim, so starting here would play two entries at once.
                    if (enterQueue.size == 1) {
                        startAnim()
                    }
                }
            }
        }
    }

    private fun startAnim() {
        if (enterQueue.size == 0) {
            return
        }
        // The entry is read but not removed; removal belongs to endOneAnim.
        val enterShowBean = enterQueue[0]
        val member = enterShowBean.member
        try {
            // The timer starts before decoding, so a decode that never calls back still ends the
            // entry after 10 seconds.
            timerScan()
            parser.decodeFromURL(URL(StaticData.formatImageUrl(enterShowBean.showPicUrl)), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // A late callback for an entry already ended by the timer must not draw over,
                    // or remove, the entry now at the head.
                    if (enterQueue.firstOrNull() !== enterShowBean) {
                        return
                    }

                    var nick = member.nick
                    // Example: a 10-character nick becomes its first 8 characters plus "...",
                    // while an 8-character nick is kept whole.
                    if (!TextUtils.isEmpty(member.nick) && member.nick.length > 8) {
                        nick = member.nick.substring(0, 8) + "..."
                    }
                    val text = "   " + nick + " 来啦"
                    val ssbuilder = SpannableStringBuilder(text)
                    val dynamicEntity = SVGADynamicEntity()
                    val textPaint = TextPaint()
                    textPaint.color = Color.parseColor("#ffff60")
                    textPaint.textSize = 34f
                    val layout = StaticLayout.Builder.obtain(ssbuilder, 0, ssbuilder.length, textPaint, 0)
                            .setAlignment(Layout.Alignment.ALIGN_NORMAL).setMaxLines(2).build()
                    // The text layout replaces the element keyed "wenzi_kong750" inside the
                    // decoded animation.
                    dynamicEntity.setDynamicText(layout, "wenzi_kong750")
                    val drawable = SVGADrawable(videoItem, dynamicEntity)

                    sivEnterShow?.setImageDrawable(drawable)
                    sivEnterShow?.startAnimation()
                }

                override fun onError() {
                    if (enterQueue.firstOrNull() !== enterShowBean) {
                        return
                    }
                    endOneAnim()
                }

            })

            // The callback is set again for each entry on the shared view; finishing playback ends
            // the current entry.
            sivEnterShow?.setCallback(object : SVGACallback {
                override fun onFinished() {
                    endOneAnim()
                }

                override fun onPause() {}

                override fun onRepeat() {}

                override fun onStep(frame: Int, percentage: Double) {}
            })
        } catch (e: Exception) {
            endOneAnim()
        }

    }


    /**
     * The timer is cancelled first so it cannot end the next entry early, then the view is stopped
     * and cleared.
     */
    private fun endOneAnim() {
        timerScan.cancel()
        sivEnterShow?.stopAnimation(true)
        // The guard keeps a repeated call on an empty queue from throwing.
        if (enterQueue.size > 0) {
            enterQueue.removeAt(0)
        }
        if (enterQueue.size > 0) {
            startAnim()
        }
    }

    // 兜底：10 秒后强制结束当前进场动画
    private val timerScan = object : CountDownTimer(10 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        // This runs only if the entry has not ended within 10 seconds of timerScan() being called.
        override fun onFinish() {
            endOneAnim()
        }
    }

    /**
     * Calling start again begins a new 10-second window for the new head entry.
     */
    private fun timerScan() {
        timerScan.start()
    }


}
