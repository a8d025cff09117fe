/*
 * Shows one recommended team at a time and cycles through a list of teams, driven by a
 * ProgressWheel and two animations. setData draws the first team and starts the wheel. When the
 * wheel calls onFinish, the reduce animation plays and its end starts the add animation. The add
 * animation's start swaps in the next team, and its end spins the wheel again. position and
 * stopped are shared by these callbacks: position picks the next team and wraps around, and
 * stopped breaks the loop after stop().
 */
package com.valvavia.tita.android.team.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavia.tita.android.team.modle.TeamModle;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.ProgressWheel;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

import java.util.Vector;

public class RecomentTeamListItemView extends RelativeLayout implements
        ProgressWheel.ProgressListener {
    private RoundedImageView teamIconView;
    private TextView teamNoView;
    private TextView teamNameView;
    private MImageView gameIconView;
    private TextView gameServerView;
    private ProgressWheel circleProgress;
    private Vector<TeamModle> mDataList;
    private int progress = 0;
    private Handler mHandler;
    private RelativeLayout animailView;
    private Animation addAnimiation;
    private Animation reduceAnimation;
    private TeamModle currentTeam;

    public RecomentTeamListItemView(Context context) {
        super(context);
        initUI();
    }

    public RecomentTeamListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public RecomentTeamListItemView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        initUI();
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.view_recomment_item_team_list, this);
        teamIconView = (RoundedImageView) findViewById(R.id.avatar);
        teamNoView = (TextView) findViewById(R.id.team_no);
        teamNameView = (TextView) findViewById(R.id.team_name);
        gameIconView = (MImageView) findViewById(R.id.team_game_icon);
        gameServerView = (TextView) findViewById(R.id.team_game_name);
        circleProgress = (ProgressWheel) findViewById(R.id.circleProgressBar);
        // Registering this view as the listener links the wheel to the animation loop, because
        // onFinish below starts the reduce animation.
        circleProgress.setOnProgressListener(this);
        animailView = (RelativeLayout) findViewById(R.id.animail);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            }
        };

        reduceAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.recommend_team_item_reduce);
        addAnimiation = AnimationUtils.loadAnimation(getContext(),
                R.anim.recommend_team_item_add);
        reduceAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without this check, an end fired after stop() would start the add animation
                // again and keep the loop running.
                if (stopped) {
                    return;
                }
                animailView.clearAnimation();
                addAnimiation.reset();
                animailView.setAnimation(addAnimiation);
                addAnimiation.start();
                animailView.invalidate();
            }
        });
        addAnimiation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // position is clamped before reading. With 3 teams it runs 0, 1, 2, then 3 is
                // reset to 0, so the list wraps; a list made shorter by setData is handled the
                // same way. An empty or null list leaves the current team on screen.
                if (mDataList != null && mDataList.size() != 0) {
                    if (position >= mDataList.size()) {
                        position = 0;
                    }
                    if (position < 0) {
                        position = 0;
                    }
                    try {
                        data2Ui(mDataList.get(position));
                        position++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Spinning the wheel again leads to another onFinish, which closes the loop unless
                // stop() has run.
                if (!stopped) {
                    circleProgress.spin();
                }
            }
        });
    }

    /**
     * Index of the next team the add animation will show. setData does not reset it, so after
     * setData draws item 0 directly, the cycle continues from wherever position stood.
     */
    private int position = 0;

    /**
     * Set by stop() and cleared by setData; both animation end callbacks check it.
     */
    private boolean stopped = false;

    public TeamModle getCurrentTeamModle() {
        return currentTeam;
    }

    public void stop() {
        // The flag is set before cancelling so that any end callback raised by cancel() returns
        // early instead of chaining the next step.
        stopped = true;
        circleProgress.stopSpinning();
        addAnimiation.cancel();
        reduceAnimation.cancel();
        animailView.clearAnimation();
    }

    public Vector<TeamModle> getData() {
        return mDataList;
    }

    public void setData(Vector<TeamModle> datas) {
        this.mDataList = datas;
        try {
            // get(0) throws on a null or empty list; the exception is caught and printed, and the
            // wheel still starts below.
            data2Ui(mDataList.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopped = false;
        circleProgress.spin();
    }

    private void data2Ui(TeamModle data) {
        if (data != null) {
            // currentTeam changes only for non-null data, so getCurrentTeamModle returns the team
            // last drawn.
            currentTeam = data;
            teamIconView.setImageUrl(data.getUserIcon(),R.drawable.app_icon_def);
            gameIconView.setImageUrl(data.getGameIcon());
            teamNoView.setVisibility(View.GONE);
            teamNameView.setText(data.getTeamName());
            gameServerView.setText(data.getModeName() + " | "
                    + data.getServerName());
        }
    }

    @Override
    public void onFinish() {
        animailView.clearAnimation();
        // Runs the shrinking half of the swap; the team text changes only later, when the add
        // animation starts.
        animailView.setAnimation(reduceAnimation);
        reduceAnimation.reset();
        reduceAnimation.start();
        animailView.invalidate();
    }

    @Override
    public void onStart() {
    }
}
