/*
 * Shows one club article: a header with title, author, view count and the article HTML in a
 * WebView, then a comment list with a "wonderful comments" block followed by a paged "all
 * comments" block, plus a bottom bar for liking, sharing and writing comments. initViews reads the
 * article id from the intent and wires the list, adapter, keyboard listener and scroll-driven
 * title fade. It then calls loadData, which fetches the detail and starts the comment chain
 * loadWonderfulComment then loadAllComment. Handlers change commentList and then notify
 * articleAdapter, while pressItemPosition and parentCommentId carry the tapped row into later
 * dialogs and network callbacks. When ifShowVideo is true, the lifecycle and orientation methods
 * also drive a BaseVideoView.
 */
package com.valnorix.shop.club2.handler;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.club2.adapter.ArticleVoteAdapter;
import com.valnorix.shop.club2.adapter.MyClubArticleAdapter;
import com.valnorix.shop.club2.view.ClubArticleLoadMoreView;
import com.valnorix.shop.club2.vo.ArticleCommentAnswerVO;
import com.valnorix.shop.club2.vo.ArticleCommentVO;
import com.valnorix.shop.club2.vo.ClubArticleDetailVO;
import com.valnorix.shop.club2.vo.ClubCommentListVO;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.SoftKeyBoardListener;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.video.play.ReceiverGroupManager;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.common.view.ScrollWebView;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.http.model.HttpResultVO;
import com.valnorix.shop.newclub.vo.ClubBean;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.user.view.ActionSheetDialog;
import com.valnorix.shop.user.view.ShareItemClickListener;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部-动态详情界面
 */
public class ClubArticleDetailActivity extends BaseActivity implements OnPlayerEventListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.article_recycler_view)
    RecyclerView articleRecyclerView;

    @BindView(R.id.back_img)
    ImageView backImg;

    @BindView(R.id.center_article_title_tv)
    TextView centerArticleTitleTv;

    /**
     * Declared as an ImageView; showHeadData and the join handler swap its image between joined
     * and not-joined icons, and the scroll listener fades it together with centerArticleTitleTv.
     */
    @BindView(R.id.join_tag_tv)
    ImageView joinTagTv;

    @BindView(R.id.article_top_layout)
    LinearLayout articleTopLayout;

    @BindView(R.id.top_share_img)
    ImageView topShareImg;

    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;

    @BindView(R.id.comment_tv)
    TextView commentTv;

    @BindView(R.id.like_layout)
    LinearLayout likeLayout;

    @BindView(R.id.like_tv)
    TextView likeTv;

    @BindView(R.id.like_img)
    ImageView likeImg;

    /**
     * Only a tap target in the bottom bar; tapping it opens inputCommentLayout, where the real
     * text is typed into inputCommentEt.
     */
    @BindView(R.id.comment_et)
    TextView commentEt;

    @BindView(R.id.publish_tv)
    TextView publishTv;

    @BindView(R.id.only_look_img)
    ImageView onlyLookImg; //只看地主图标

    @BindView(R.id.bottom_share_layout)
    LinearLayout bottomShareLayout;

    //输入评论的弹窗
    @BindView(R.id.input_comment_layout)
    FrameLayout inputCommentLayout;

    @BindView(R.id.cancel_tv)
    TextView cancelTv;

    @BindView(R.id.input_comment_et)
    EditText inputCommentEt;

    @BindView(R.id.input_comment_bottom_layout)
    LinearLayout inputCommentBottomLayout;

    /**
     * These header widgets are not bound by ButterKnife; getHeaderView fills them from the
     * inflated header layout, and showHeadData writes into them once the detail arrives.
     */
    ScrollWebView webView;
    TextView articleTv;
    TextView lookNumTv;
    QMUIRadiusImageView authorPhotoImg;
    TextView authorNameTv;
    TextView publishTimeTv;
    ArticleVoteAdapter voteAdapter;
    TextView voteTitleTv;
    RecyclerView voteRecyclerView;
    TextView voteTv;
    LinearLayout voteLayout;

    /**
     * Created in initViews with commentList as its data; positions it reports to onItemChildClick
     * are used directly as commentList indexes.
     */
    MyClubArticleAdapter articleAdapter;
    WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Rows of three item types share this list: 1 for a title row, 2 for a comment row and 3 for
     * the footer below the wonderful block.
     */
    List<ArticleCommentVO> commentList;
    /**
     * Filled in initViews with five report reasons; reportListener sends the chosen entry as
     * ExtrasInfo.
     */
    List<String> reportList;
    //列表第一项的滑动距离
    int scrollDistance = 0;
    //获取当前动态的id
    int articleId = 0;
    //动态详情
    ClubArticleDetailVO.TableBean clubArticleDetailVO;
    /**
     * Set from the detail response and handed to the adapter and to
     * BrilliantAndAnswerCommentsActivity so times are shown relative to the server clock.
     */
    String nowSeverTime;

    /**
     * Every video branch below runs only when this is true; it starts false and no shown code
     * assigns it.
     */
    private boolean ifShowVideo = false;

    /**
     * Kept in step with the real orientation by onConfigurationChanged and read by the back
     * handling to decide between rotating and finishing.
     */
    private boolean isLandscape;
    @BindView(R.id.baseVideoView)
    BaseVideoView mVideoView;
    private ReceiverGroup mReceiverGroup;
    /**
     * Guards initPlay so the data source is set and started only on the first resume.
     */
    private boolean hasStart;
    /**
     * Set when the player reports a user pause, so onResume does not resume a stream the user
     * paused.
     */
    private boolean userPause;
    //翻页记录
    int skipCount = 1;
    //插入成功的位置
    int positionAfterAnswer = 0;
    //回复或者问答的评论id
    int parentCommentId = 0;
    //只看地主
    boolean onlyLook = false;
    //点击项返回item位置
    int pressItemPosition = 0;

    /**
     * Lets the jump to the comments, requested by a "from" extra, happen once on the first
     * successful comment load and not again.
     */
    boolean isFirstLoad = true;

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_article_detail;
    }

    @Override
    public void prepareData() {
        super.prepareData();
        // initViews also starts the first requests, through loadData at its end.
        initViews();
    }

    private void initViews() {
        // Falls back to 0 when the intent has no "ArticleID" extra; this value is sent with every
        // request and put in the share link.
        articleId = getIntent().getIntExtra("ArticleID", 0);

        //动态视频播放
        if (ifShowVideo) {
            // Video mode uses a dark status bar, shows the player and hides the normal title bar.
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
            mVideoView.setVisibility(View.VISIBLE);
            articleTopLayout.setVisibility(View.GONE);
            //初始时候是竖屏
            updateVideo(false);

            //设置显示联动的控制器
            mReceiverGroup = ReceiverGroupManager.get().getReceiverGroup(this);
            // The flag is written into the receiver group's shared values before the group is
            // handed to mVideoView.
            mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
            mVideoView.setReceiverGroup(mReceiverGroup);
            //Assist管理层事件处理
            mVideoView.setEventHandler(onVideoViewEventHandler);
            mVideoView.setOnPlayerEventListener(this);
        } else {
            // Article mode uses a light status bar, hides the player and shows the title bar,
            // whose title and join icon fade in as the article scrolls.
            QMUIStatusBarHelper.setStatusBarLightMode(this);
            mVideoView.setVisibility(View.GONE);
            articleTopLayout.setVisibility(View.VISIBLE);

            articleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // onlyLookImg accepts taps only while the list is idle, so the only-author
                    // toggle cannot reload the list during a scroll or fling.
                    if (RecyclerView.SCROLL_STATE_IDLE == newState) {  //0，不滑动的时候
                        //设置只看地主的图标点击事件可用
                        onlyLookImg.setClickable(true);
                    } else {
                        //设置只看地主的图标点击事件不可用
                        onlyLookImg.setClickable(false);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //如果第一个item可见的话，计算滑动的距离
                    if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                        scrollDistance = ToolsUtil.getScollYDistance(linearLayoutManager);

                        if (scrollDistance <= 0) {
                            centerArticleTitleTv.setAlpha(0);
                            joinTagTv.setAlpha(0);
                        } else if (scrollDistance > 0 && scrollDistance <= 300) {
                            // Linear fade over the first 300 units of scroll: a distance of 150
                            // gives 150 / 300f = 0.5 alpha, zero or less gives 0, and anything
                            // above 300 gives 1.
                            float rateTemp = scrollDistance / 300f;
                            centerArticleTitleTv.setAlpha(rateTemp);
                            joinTagTv.setAlpha(rateTemp);
                        } else {
                            centerArticleTitleTv.setAlpha(1f);
                            joinTagTv.setAlpha(1f);
                        }
                    }
                }
            });
        }


        reportList = new ArrayList<>();
        // reportListener uses the tapped sheet index as an index into this list, so the order here
        // must match the order the items are added to the report sheet.
        reportList.add("违反法律法规、涉及时政敏感类内容或未经许可的广告行为");
        reportList.add("色情淫秽、血腥暴恐类内容");
        reportList.add("攻击引战、不友善行为");
        reportList.add("造谣、造假行为");
        reportList.add("恶意行为");

        // Created before the adapter that is built on it; all later loads clear or append to this
        // same list object.
        commentList = new ArrayList<>();

        articleAdapter = new MyClubArticleAdapter(this, commentList);
        // With this single header view in front, adapter positions are one more than commentList
        // indexes, which is why operateArticle notifies pressItemPosition + 1.
        articleAdapter.addHeaderView(getHeaderView());
        // The adapter calls onLoadMoreRequested when the end of articleRecyclerView is reached.
        articleAdapter.setOnLoadMoreListener(this, articleRecyclerView);
        //子控件点击监听
        articleAdapter.setOnItemChildClickListener(this);
        //设置加载更多的view
        articleAdapter.setLoadMoreView(new ClubArticleLoadMoreView());

        // The scroll listener added above reads this field; its callbacks can only run after
        // setLayoutManager below, when the field is already set.
        linearLayoutManager = new WrapContentLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);

        //取消动画
        ToolsUtil.closeAnimator(articleRecyclerView);
        articleRecyclerView.setFocusableInTouchMode(false);
        articleRecyclerView.setLayoutManager(linearLayoutManager);
        //标题类型（1）的item吸顶
        PinnedHeaderItemDecoration pinnedHeaderItemDecoration =
                new PinnedHeaderItemDecoration.Builder(1).create();
        // Type 1 is the title row type used for the wonderful and all-comments titles, so the
        // title the user has scrolled past stays pinned at the top.
        articleRecyclerView.addItemDecoration(pinnedHeaderItemDecoration);
        articleRecyclerView.setAdapter(articleAdapter);

        SoftKeyBoardListener.setListener(this,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    // Padding the full-screen input overlay by the keyboard height keeps its
                    // bottom input bar above the keyboard.
                    @Override
                    public void keyBoardShow(int keyboardHeight) {
                        //根据键盘高度设置输入评论布局的底部间距
                        inputCommentLayout.setPadding(0, 0, 0, keyboardHeight);
                    }

                    // Any keyboard dismissal, including the system back key, also fades out the
                    // input overlay, so the overlay closes together with the keyboard.
                    @Override
                    public void keyBoardHide(int height) {
                        showOrHideInputCommentLayout(false);
                    }
                });

        //加载精彩评论以及文章详情，以及全部评论
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Completed playback is left alone. A stream still in playback state resumes unless the
        // user paused it; otherwise playback restarts from position 0, and initPlay then sets the
        // source and starts only on the first resume.
        if (ifShowVideo) {
            //6：播放完成
            if (mVideoView.getState() == 6) return;
            if (mVideoView.isInPlaybackState()) {
                if (!userPause)
                    mVideoView.resume();
            } else {
                mVideoView.rePlay(0);
            }
            initPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A stream in playback state is paused so it can resume later; anything else is stopped.
        // Completed playback is left untouched, as in onResume.
        if (ifShowVideo) {
            //6：播放完成
            if (mVideoView.getState() == 6) return;
            if (mVideoView.isInPlaybackState()) {
                mVideoView.pause();
            } else {
                mVideoView.stop();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ifShowVideo) {
            // Ends playback when the activity is destroyed, in video mode only.
            mVideoView.stopPlayback();
        }
    }

    @Override
    public void onBackPressed() {
        if (ifShowVideo) {
            // In landscape, Back only rotates to portrait and consumes the press;
            // onConfigurationChanged then shrinks the player. A second Back in portrait leaves the
            // screen.
            if (isLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new orientation decides the player size through updateVideo and is also written into
        // the receiver group under "isLandscape".
        if (ifShowVideo) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isLandscape = true;
                updateVideo(true);
            } else {
                isLandscape = false;
                updateVideo(false);
            }
            mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
        }
    }

    @OnClick({R.id.back_img, R.id.top_share_img, R.id.comment_layout, R.id.join_tag_tv,
            R.id.input_comment_layout, R.id.like_layout, R.id.comment_et, R.id.publish_tv,
            R.id.only_look_img, R.id.cancel_tv, R.id.bottom_share_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img: //返回
                finish();
                break;
            case R.id.top_share_img: //头部分享
            case R.id.bottom_share_layout: //底部分享
                // Sharing needs the loaded detail for image, title and description; before
                // loadData succeeds the tap does nothing.
                if (clubArticleDetailVO == null) return;
                // Each placeholder in the share template is replaced in turn: with article 42,
                // "[ArticleID]" becomes "42", and the mall and branch ids come from AppStatic.
                String url = AppConstant.CLUB_ARTICLE_SHARE_URL
                        .replace("[mallid]", AppStatic.getMallId() + "")
                        .replace("[branchid]", AppStatic.getCityStateVO().getBranchID() + "")
                        .replace("[ArticleID]", articleId + "");

                // An empty short description is replaced by a full-width space, so the share text
                // passed on is never empty.
                showShareDialogWithResult(ClubArticleDetailActivity.this,
                        clubArticleDetailVO.getArticleImagePath(),
                        clubArticleDetailVO.getArticleTitle(),
                        TextUtils.isEmpty(clubArticleDetailVO.getShortDescription()) ?
                                "　" : clubArticleDetailVO.getShortDescription(),
                        url, "分享", new ShareItemClickListener.ShareResultListener() {
                            @Override
                            public void onStart(SHARE_MEDIA media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA media) {
                                // Only a completed share reports OperateType Share to the server,
                                // and the response is ignored; start, error and cancel do nothing.
                                request("/BrandClub/BrandClub_OperateArticle.ashx")
                                        .params("ArticleID", articleId + "")
                                        .params("OperateType", "Share")
                                        .execute(new HttpCallBack<Object>(ClubArticleDetailActivity.this, false, false, false) {
                                            @Override
                                            public void onSuccess(Object o) {

                                            }
                                        });
                            }

                            @Override
                            public void onError(SHARE_MEDIA media, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA media) {

                            }
                        });
                break;
            case R.id.comment_layout: //评论
                // If the header sits exactly at the top (first visible row 0 with top 0), the list
                // jumps so the first row after the header is at the top and the title bar is shown
                // fully; from any other position it returns to the header and hides the title bar.
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0
                        && linearLayoutManager.findViewByPosition(0).getTop() == 0) {
                    //使用 scrollToPositionWithOffset 把评论部分顶到上面
                    linearLayoutManager.scrollToPositionWithOffset(1, 0);
                    centerArticleTitleTv.setAlpha(1f);
                    joinTagTv.setAlpha(1f);
                } else {
                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                    centerArticleTitleTv.setAlpha(0f);
                    joinTagTv.setAlpha(0f);
                }
                break;
            case R.id.join_tag_tv:
                // Joining is offered only for a loaded article the user has not joined; guests are
                // sent to the login screen first.
                if (clubArticleDetailVO == null || clubArticleDetailVO.isJoined()) return;

                if (!AppStatic.isLogined()) {
                    gotoOther(UserLoginActivity2.class);
                    return;
                }
                // Both click listeners passed to joinClub switch joinTagTv to the joined icon;
                // clubArticleDetailVO itself is not changed here.
                ToolsUtil.joinClub(ClubArticleDetailActivity.this, clubArticleDetailVO.getBrandClubLogo(),
                        clubArticleDetailVO.getBrandClubID(), clubArticleDetailVO.getBrandClubName(),
                        "我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                joinTagTv.setImageResource(R.drawable.my_club_article_detail_has_join);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                joinTagTv.setImageResource(R.drawable.my_club_article_detail_has_join);
                            }
                        });
                break;
            case R.id.like_layout: //点赞
                if (!AppStatic.isLogined()) {
                    gotoOther(UserLoginActivity2.class);
                    return;
                }
                if (clubArticleDetailVO == null) return;

                // The operation is chosen from the current state: likedValue 1 sends Unliked and
                // any other value sends Liked, with CommentID 0 because the target is the article
                // itself.
                request("/BrandClub/BrandClub_OperateArticle.ashx")
                        .params("ArticleID", articleId + "")
                        .params("CommentID", "0")
                        .params("OperateType", clubArticleDetailVO.getLikedValue() == 1 ?
                                "Unliked" : "Liked")
                        .params("ExtrasInfo", "")
                        .execute(new HttpCallBack<Object>(ClubArticleDetailActivity.this, true, false) {
                            @Override
                            public void onSuccess(Object o) {
                                // Local state changes only after the server accepts: liked with 10
                                // likes becomes unliked with 9, then the count text and icon are
                                // redrawn from the updated object.
                                if (clubArticleDetailVO.getLikedValue() == 1) { //取消点赞
                                    clubArticleDetailVO.setLikedValue(0);
                                    clubArticleDetailVO.setLikesCount(clubArticleDetailVO.getLikesCount() - 1);
                                } else { //点赞
                                    clubArticleDetailVO.setLikedValue(1);
                                    clubArticleDetailVO.setLikesCount(clubArticleDetailVO.getLikesCount() + 1);
                                }
                                likeTv.setText(ToolsUtil.changeNumToString(clubArticleDetailVO.getLikesCount()));
                                likeImg.setImageResource(clubArticleDetailVO.getLikedValue() == 1 ?
                                        R.drawable.my_club_article_has_like : R.drawable.my_club_article_no_like);
                            }
                        });
                break;
            case R.id.comment_et: //评论输入，弹框
                //是否登陆
                if (!AppStatic.isLogined()) {
                    gotoOther(UserLoginActivity2.class);
                    return;
                }
                if (clubArticleDetailVO == null) return;
                //是否开启评论功能
                if (!clubArticleDetailVO.isAllowComment()) {
                    ToastUtil.show(this, "评论功能暂未开启");
                    return;
                }
                //不是回复别人的评论的话，设置为0
                parentCommentId = 0;
                //显示弹框
                showOrHideInputCommentLayout(true);
                break;
            case R.id.only_look_img: //只看地主
                // Leaving only-author mode rebuilds the whole list (wonderful block, then all
                // comments); entering it loads page 1 with only-author set, which clears the list
                // on success.
                if (onlyLook) { //如果原来是只看地主状态的话，点击进来切换成全部评论，精彩回复
                    loadWonderfulComment();
                } else { //如果原来是查看全部评论或者精彩回复的话，点击进来切换成只看地主的评论
                    loadAllComment(1, true, true);
                }
                break;
            case R.id.publish_tv: //点击发布评论
                if (!AppStatic.isLogined()) {
                    gotoOther(UserLoginActivity2.class);
                    return;
                }
                //是否输入了评论的内容
                if (TextUtils.isEmpty(inputCommentEt.getText().toString())) {
                    ToastUtil.show(this, "内容不能为空");
                    return;
                }

                publishComment();
                break;
            case R.id.cancel_tv: //取消
            case R.id.input_comment_layout: //输入框的背景，同cancel_tv的作用
                showOrHideInputCommentLayout(false);
                break;
            default:
                break;
        }
    }

    /**
     * skipCount becomes 2 after page 1 succeeds, so the first load-more asks for page 2 in the
     * current mode; a load-more fired before page 1 has arrived is ignored.
     */
    @Override
    public void onLoadMoreRequested() {
        //skipCount为1的话，不加载，因为默认加载一页，与第一页数据重复了
        if (skipCount != 1) loadAllComment(skipCount, onlyLook, false);
    }

    //发布评论
    private void publishComment() {
        //先对评论内容中的换行符进行转换
        String commentContent = inputCommentEt.getText().toString().replace("\n",
                "%5cn");

        // Newlines in the text are replaced by a literal escape sequence before sending.
        // ParentCommentID 0 posts a top-level comment; a non-zero id, set by the reply button,
        // posts a reply to that comment.
        request("/BrandClub/BrandClub_SubmitComment.ashx")
                .params("ArticleID", articleId + "")
                .params("ParentCommentID", parentCommentId + "")
                .params("CommentsContent", commentContent)
                .execute(new HttpCallBack<ArticleCommentAnswerVO>(ClubArticleDetailActivity.this,
                        true, false) {
                    @Override
                    public void onSuccess(ArticleCommentAnswerVO vo) {
                        // The overlay and keyboard are closed first, even if the response carries
                        // no rows.
                        showOrHideInputCommentLayout(false);
                        ToastUtil.show(ClubArticleDetailActivity.this, "回复成功");

                        //如果回复成功的话，就插入数据，而不是加载接口所有数据
                        if (vo != null && vo.getTable() != null && vo.getTable().size() > 0) {
                            //评论数增加1
                            ArticleCommentVO articleCommentVO = commentList.get(positionAfterAnswer - 1);
                            // The row just before positionAfterAnswer is the all-comments title
                            // added on page 1, and its comment size is bumped by one instead of
                            // reloading the list.
                            articleCommentVO.setCommentSize(articleCommentVO.getCommentSize() + 1);

                            //更改评论数
                            articleAdapter.notifyItemChanged(positionAfterAnswer - 1,
                                    articleCommentVO);

                            //2：评论内容类型
                            vo.getTable().get(0).setItemType(2);
                            // The new comment goes in as type 2 directly below that title. With a
                            // wonderful title plus three wonderful rows (indexes 0 to 3), the
                            // all-comments title is index 4, positionAfterAnswer is 5, and the new
                            // comment lands at index 5.
                            articleAdapter.addData(positionAfterAnswer, vo.getTable().get(0));

                            //滚动到新插入的评论
                            linearLayoutManager.scrollToPositionWithOffset(positionAfterAnswer, 0);
                        }
                    }
                });
    }

    //加载优质评论，文章详情
    private void loadData() {
        // The detail request and loadWonderfulComment below are both started at once; neither
        // waits for the other to finish.
        request("/BrandClub/BrandClubArticle_Details.ashx")
                .params("BranchID", AppStatic.getCityStateVO().getBranchID() + "")
                .params("ArticleID", articleId + "")
                .execute2(new HttpCallBack<HttpResultVO<ClubArticleDetailVO>>(ClubArticleDetailActivity.this, false, false) {
                    @Override
                    public void onSuccess(HttpResultVO<ClubArticleDetailVO> vo) {
                        //保存当前服务器时间
                        nowSeverTime = vo.getServerTime();

                        // clubArticleDetailVO stays null when the response has no rows; the
                        // share, like, join and comment handlers then skip their work.
                        if (vo.getData() == null || vo.getData().getTable() == null || vo.getData().getTable().size() <= 0) {
                            return;
                        }
                        // Only the first row of the table is used as the article detail.
                        clubArticleDetailVO = vo.getData().getTable().get(0);

                        // The server time, not the device clock, is the base for the relative
                        // publish time.
                        showHeadData(vo.getServerTime());
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });

        loadWonderfulComment();
    }

    //获取头部view
    private View getHeaderView() {
        // Inflated without a parent; articleAdapter positions it as its header view.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_my_club_article_detail, null);

        articleTv = headerView.findViewById(R.id.article_title_tv);
        lookNumTv = headerView.findViewById(R.id.look_num_tv);
        authorPhotoImg = headerView.findViewById(R.id.author_img);
        authorNameTv = headerView.findViewById(R.id.author_name_tv);
        publishTimeTv = headerView.findViewById(R.id.article_publish_time_tv);
        webView = headerView.findViewById(R.id.article_web_view);

        voteLayout = headerView.findViewById(R.id.vote_layout);
        voteTitleTv = headerView.findViewById(R.id.vote_title_tv);
        voteRecyclerView = headerView.findViewById(R.id.vote_recycler_view);
        voteTv = headerView.findViewById(R.id.vote_tv);

        // The vote block starts hidden; its adapter gets three empty TableBean placeholders and a
        // click listener with an empty body.
        voteLayout.setVisibility(View.GONE);

        List<ClubBean.TableBean> tempVoteList = new ArrayList<>();
        tempVoteList.add(new ClubBean.TableBean());
        tempVoteList.add(new ClubBean.TableBean());
        tempVoteList.add(new ClubBean.TableBean());
        voteAdapter = new ArticleVoteAdapter(this, tempVoteList);
        voteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        voteRecyclerView.setFocusableInTouchMode(false);
        voteRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        voteRecyclerView.setAdapter(voteAdapter);

        return headerView;
    }

    //显示头部数据
    private void showHeadData(String severTime) {
        //平台文章的话，不显示俱乐部标签
        if (clubArticleDetailVO.isPlatformArticle()) { //平台文章
            // Platform articles hide the join icon and title the bar with the author's nickname;
            // club articles show the club name and a join icon that reflects isJoined.
            joinTagTv.setVisibility(View.GONE);
            centerArticleTitleTv.setText(clubArticleDetailVO.getNickname());
        } else { //俱乐部文章
            joinTagTv.setVisibility(View.VISIBLE);
            centerArticleTitleTv.setText(clubArticleDetailVO.getBrandClubName());
            joinTagTv.setImageResource(clubArticleDetailVO.isJoined() ?
                    R.drawable.my_club_article_detail_has_join :
                    R.drawable.my_club_article_detail_no_join);
        }

        articleTv.setText(clubArticleDetailVO.getArticleTitle());
        // View, comment and like counts pass through ToolsUtil.changeNumToString before display.
        lookNumTv.setText(ToolsUtil.changeNumToString(clubArticleDetailVO.getBrowseCount()) + "人");

        // The avatar URL is the service base URL plus the relative header image path, with the
        // default head drawable both while loading and on error.
        Glide.with(this)
                .load(AppConstant.getWebUrl4SERVICURL() + clubArticleDetailVO.getHeaderImagePath())
                .apply(new RequestOptions().placeholder(R.drawable.head).error(R.drawable.head))
                .into(authorPhotoImg);
        authorNameTv.setText(clubArticleDetailVO.getNickname());
        publishTimeTv.setText(ToolsUtil.getTimeDiffrence(severTime, clubArticleDetailVO.getPublishTime()));

        commentTv.setText(ToolsUtil.changeNumToString(clubArticleDetailVO.getCommentsCount()));
        likeTv.setText(ToolsUtil.changeNumToString(clubArticleDetailVO.getLikesCount()));
        likeImg.setImageResource(clubArticleDetailVO.getLikedValue() == 1 ?
                R.drawable.my_club_article_has_like : R.drawable.my_club_article_no_like);

        // The web content loads last, after every header text field is filled.
        initArticleDetailWeb();
    }

    //初始化文章详情的web
    private void initArticleDetailWeb() {
        WebSettings msettings = webView.getSettings();
        // Single-column layout, JavaScript on and zoom off for the article HTML.
        msettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        msettings.setJavaScriptEnabled(true);//设置可用js
        msettings.setSupportZoom(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this same WebView, and returning true stops the default
                // handling of the URL.
                view.loadUrl(url);
                return true;
            }
        });

        try {
            //先获取clubDetailVO.getHtmlContent()
            String htmlContent = clubArticleDetailVO.getHtmlContent();
            final String mimeType = "text/html";
            final String encoding = "UTF-8";
            if (TextUtils.isEmpty(htmlContent)) {
                // When the article has no HTML body, a centred grey placeholder block is shown
                // instead.
                htmlContent = "<div style=\"width:100%;height:70px;line-height:70px;text-align:center;color:#999;\">暂无图文详情</div>";
            }
            // Loaded with an empty base URL and an empty history URL.
            webView.loadDataWithBaseURL("", htmlContent, mimeType, encoding, "");
        } catch (Exception e) {
        }
    }

    //加载精彩评论
    private void loadWonderfulComment() {
        // Asks for page 1, ten rows, of top-level comments (ParentCommentID 0) that are flagged
        // wonderful.
        request("/BrandClub/BrandClubArticleComments.ashx")
                .params("ArticleID", articleId + "")
                .params("ParentCommentID", "0")
                .params("IsWonderful", "1")
                .params("PageIndex", "1")
                .params("PageSize", "10")
                .execute(new HttpCallBack<ClubCommentListVO>(this, true, false) {
                    @Override
                    public void onSuccess(ClubCommentListVO vo) {
                        // The list is cleared on every success, even if the response is empty, so
                        // the wonderful block is always rebuilt from scratch before the
                        // all-comments block is appended.
                        commentList.clear();

                        if (vo != null && vo.getDataSet().getTable() != null && vo.getDataSet().getTable().size() > 0) {
                            // The block is a title row with the total, the returned rows, and a
                            // footer only when the total exceeds 10: 14 wonderful comments give
                            // title, 10 rows and footer, while 7 give title and 7 rows. Tapping
                            // the footer opens the full list in onItemChildClick.
                            int recordCount = vo.getRecordCount();

                            //1：标题类型
                            commentList.add(new ArticleCommentVO(1,
                                    "精彩评论", recordCount));

                            //插入精彩的回复，2：评论内容类型
                            for (ArticleCommentVO commentVO : vo.getDataSet().getTable()) {
                                commentVO.setItemType(2);
                                commentList.add(commentVO);
                            }

                            if (recordCount > 10) { //如果精彩评论的数目大于10，添加footer（3）
                                commentList.add(new ArticleCommentVO(3,
                                        "", recordCount));
                            }
                        }
                        //加载所有评论
                        loadAllComment(1, false, true);
                    }
                });
    }

    //加载所有评论
    private void loadAllComment(int skipIndex, boolean onlyLookFirstPerson, boolean needLoading) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("ArticleID", articleId + "");

        //只看地主评论的接口与普通评论的接口有区别
        if (onlyLookFirstPerson) {
            // Only-author mode sends IsOnlyAuthor=1; the normal mode sends IsWonderful=0 instead.
            httpParams.put("IsOnlyAuthor", "1");
        } else {
            httpParams.put("ArticleID", articleId + "");
            httpParams.put("IsWonderful", "0");
        }

        // Pages are numbered from 1 with ten rows per page; onLoadMoreRequested relies on this
        // size.
        httpParams.put("PageIndex", skipIndex + "");
        httpParams.put("PageSize", "10");

        request("/BrandClub/BrandClubArticleComments.ashx")
                .params(httpParams)
                .execute(new HttpCallBack<ClubCommentListVO>(this, needLoading, false) {
                    @Override
                    public void onSuccess(ClubCommentListVO vo) {
                        // Page number and mode are stored only on success, so a failed request
                        // leaves skipCount and onlyLook as they were.
                        skipCount = skipIndex;
                        onlyLook = onlyLookFirstPerson;
                        //如果加载全部评论的话，需要保存标题和评论总数
                        if (skipCount == 1) {
                            // In only-author mode page 1 drops everything, wonderful block
                            // included, and turns the icon blue; in normal mode the wonderful rows
                            // just built stay and the icon turns gray. Either way a title row is
                            // appended and positionAfterAnswer points just past it for
                            // publishComment.
                            if (onlyLook) { //只看地主时清空原有评论
                                commentList.clear();
                                onlyLookImg.setImageResource(R.drawable.my_club_article_detail_only_look_blue);
                            } else {
                                onlyLookImg.setImageResource(R.drawable.my_club_article_detail_only_look_gray);
                            }
                            //1：标题类型
                            commentList.add(new ArticleCommentVO(1, "全部评论", vo.getRecordCount()));
                            //设置全部评论加载进来的位置
                            positionAfterAnswer = commentList.size();
                        }

                        // Rows are appended as type 2, the adapter's loading state is closed and
                        // it gets the server time for reply times.
                        if (vo != null && vo.getDataSet().getTable() != null &&
                                vo.getDataSet().getTable().size() > 0) {
                            //插入普通的回复，2：评论内容类型
                            for (ArticleCommentVO commentVO : vo.getDataSet().getTable()) {
                                commentVO.setItemType(2);
                                commentList.add(commentVO);
                            }
                            articleAdapter.loadMoreComplete();

                            //设置服务器时间，用于显示问答回复的时间
                            articleAdapter.setSeverTime(nowSeverTime);

                            //notify一下
                            articleAdapter.notifyDataSetChanged();
                        }

                        // Page 1 always refreshes the list and jumps back to the header, even when
                        // it brought no rows, because the title row was still added.
                        if (skipCount == 1) {
                            articleAdapter.notifyDataSetChanged();
                            linearLayoutManager.scrollToPositionWithOffset(0, 0);
                        }

                        // Prepares the next load-more: after page 1 this is 2, after page 2 it is
                        // 3.
                        skipCount++;

                        //没有数据了，加载完毕
                        if (vo.getDataSet().getTable() == null ||
                                vo.getDataSet().getTable().size() < 10) {
                            articleAdapter.loadMoreEnd();
                        }

                        //跳到评论去加载时，设置为false
                        if (isFirstLoad && getIntent().hasExtra("from")) {
                            isFirstLoad = false;
                            //无论评论列表多长，都进行这个操作
                            linearLayoutManager.scrollToPositionWithOffset(1, 0);
                            centerArticleTitleTv.setAlpha(1f);
                            joinTagTv.setAlpha(1f);
                        }
                    }
                });
    }

    /**
     * @param commentIdTemp      评论的id
     * @param operateTypeTemp    操作的类型
     * @param extrasInfoTemp     举报时：违反法律法规、涉及时政敏感类内容或未经许可的广告行为  类似这种选中后的字符串
     * @param toWhomCommentIdTemp 评论者的用户id
     */
    private void operateArticle(int commentIdTemp, String operateTypeTemp,
                                String extrasInfoTemp, int toWhomCommentIdTemp) {
        // Every comment action needs a login; guests go to the login screen and nothing is sent.
        if (!AppStatic.isLogined()) {
            gotoOther(UserLoginActivity2.class);
            return;
        }

        request("/BrandClub/BrandClub_OperateArticle.ashx")
                .params("ArticleID", articleId + "")
                .params("CommentID", commentIdTemp + "")
                .params("OperateType", operateTypeTemp)
                .params("ExtrasInfo", extrasInfoTemp)
                .execute(new HttpCallBack<Object>(this, true, false) {
                    @Override
                    public void onSuccess(Object o) {
                        // The row is read at pressItemPosition when the response arrives, which is
                        // the last row the user tapped.
                        final ArticleCommentVO clubListVO = commentList.get(pressItemPosition);

                        switch (operateTypeTemp) {
                            case "Liked":
                                // Liking a disliked comment removes the dislike and adds a like: 5
                                // becomes 7; from neutral 5 becomes 6. Notifying pressItemPosition
                                // + 1 accounts for the header view.
                                if (commentList.get(pressItemPosition).getLikedValue() == -1) {  //原来已点灭，计数加2
                                    clubListVO.setLikedCount(clubListVO.getLikedCount() + 2);
                                } else { //未点灭，计数加1
                                    clubListVO.setLikedCount(clubListVO.getLikedCount() + 1);
                                }
                                clubListVO.setLikedValue(1);
                                articleAdapter.notifyItemChanged(pressItemPosition + 1);
                                break;
                            case "Unliked":
                                clubListVO.setLikedValue(0);
                                clubListVO.setLikedCount(clubListVO.getLikedCount() - 1);
                                articleAdapter.notifyItemChanged(pressItemPosition + 1);
                                break;
                            case "Dislike":
                                // Disliking a liked comment removes the like and adds a dislike: 5
                                // becomes 3; from neutral 5 becomes 4. The row then shows
                                // likedValue -1.
                                if (commentList.get(pressItemPosition).getLikedValue() == 1) {
                                    clubListVO.setLikedCount(clubListVO.getLikedCount() - 2);
                                } else {
                                    clubListVO.setLikedCount(clubListVO.getLikedCount() - 1);
                                }
                                commentList.get(pressItemPosition).setLikedValue(-1);
                                articleAdapter.notifyItemChanged(pressItemPosition + 1);
                                break;
                            case "Inform":
                                ToastUtil.show(ClubArticleDetailActivity.this, "举报成功");
                                break;
                            case "Delete":
                                ToastUtil.show(ClubArticleDetailActivity.this, "删除成功");
                                // Removes the row through the adapter by its data position, so the
                                // adapter handles the header offset itself.
                                articleAdapter.remove(pressItemPosition);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    //显示和隐藏发布评论
    private void showOrHideInputCommentLayout(boolean isShow) {
        if (isShow) {
            // The text is cleared only when the overlay comes from gone, then it fades in from 0
            // to 1 over 300 ms; calling again while it is visible skips straight to the keyboard
            // check.
            if (inputCommentLayout.getVisibility() == View.GONE) {
                inputCommentLayout.setVisibility(View.VISIBLE);
                inputCommentEt.setText("");

                ObjectAnimator objectAnimator =
                        ObjectAnimator.ofFloat(inputCommentLayout, "alpha", 0f, 1f);
                objectAnimator.setDuration(300);
                objectAnimator.start();
            }


            //键盘不可见的话，弹出键盘
            if (!QMUIKeyboardHelper.isKeyboardVisible(this)) {
                //弹出键盘
                QMUIKeyboardHelper.showKeyboard(inputCommentEt, false);
            }

        } else {
            // The fade-out runs from 1 to 0 over 300 ms, and the view becomes GONE only in
            // onAnimationEnd, so it stays visible while it fades.
            if (inputCommentLayout.getVisibility() == View.VISIBLE) {
                ObjectAnimator objectAnimator =
                        ObjectAnimator.ofFloat(inputCommentLayout, "alpha", 1f, 0f);
                objectAnimator.setDuration(300);
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        inputCommentLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                objectAnimator.start();
            }


            //键盘可见的话，隐藏键盘
            if (QMUIKeyboardHelper.isKeyboardVisible(this)) {
                //隐藏键盘
                QMUIKeyboardHelper.hideKeyboard(inputCommentEt);
            }
        }
    }

    /**
     * Receives events from the player's controller covers; the switch below covers error, user
     * pause, back and the rotate button.
     */
    private OnVideoViewEventHandler onVideoViewEventHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
            // The default assist handling runs first, before the cases below.
            super.onAssistHandle(assist, eventCode, bundle);


            switch (eventCode) {
                case -111: //出错时停止播放
                    mVideoView.stop();
                    break;
                case -66001: //用户暂停
                    userPause = true;
                    break;
                case -100: //返回
                    // In landscape the cover's back button rotates to portrait instead of closing;
                    // in portrait it finishes the activity.
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;
                case -104: //切换横竖屏
                    // Requests the opposite of the current orientation; onConfigurationChanged
                    // then updates isLandscape and the player size.
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void requestRetry(BaseVideoView videoView, Bundle bundle) {
            // A retry goes ahead only while this activity is on top.
            if (ToolsUtil.isTopActivity(ClubArticleDetailActivity.this))
                super.requestRetry(videoView, bundle);
        }
    };

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    private void initPlay() {
        // Sets a fixed video source with a title and starts it; hasStart keeps later onResume
        // calls from setting the source again.
        if (!hasStart) {
            DataSource dataSource = new DataSource("https://mov.bn.netease.com/open-movie/nos/mp4/2017/" +
                    "05/31/SCKR8V6E9_hd.mp4");
            dataSource.setTitle("音乐和艺术如何改变世界");
            mVideoView.setDataSource(dataSource);
            mVideoView.start();

            hasStart = true;
        }
    }

    /**
     * 更新视频规格
     */
    private void updateVideo(boolean isLandscape) {
        // Landscape fills the parent; portrait keeps full width and sets the height to 0.512 of
        // the screen width, so a 1080-pixel-wide screen gives (int) 552.96 = 552.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
        if (isLandscape) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) (AppStatic.screenWidth * 0.512f);
        }
        mVideoView.setLayoutParams(params);
    }

    private void replay() {
        // Sets the same video address again, this time without a title, and starts playback.
        DataSource dataSource = new DataSource("https://mov.bn.netease.com/open-movie/nos/mp4/2017/05/31/SCKR8V6E9_hd.mp4");
        mVideoView.setDataSource(dataSource);
        mVideoView.start();
    }

    //点击回复或者问答过多查看时候的事件
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Saved first because the action sheet, the confirm dialog and operateArticle's callback
        // all read the row from pressItemPosition later.
        pressItemPosition = position;

        switch (view.getId()) {
            case R.id.header_footer_layout: //加精评论的footer部分
                // The footer opens the full wonderful list, passing the article id and server
                // time.
                Intent intent = new Intent(this, BrilliantAndAnswerCommentsActivity.class);
                intent.putExtra("isShowBrilliantOrAnswer", true);
                //把动态id以及服务器时间传过去
                intent.putExtra("articleId", articleId);
                intent.putExtra("nowSeverTime", nowSeverTime);
                gotoOther(intent);
                break;
            case R.id.comment_like_tv: //点赞
                if (!AppStatic.isLogined()) {
                    gotoOther(UserLoginActivity2.class);
                    return;
                }

                // likedValue 1 sends Unliked; 0 or -1 sends Liked, and operateArticle adjusts the
                // count by 1 or 2 to match.
                ArticleCommentVO clubListVO = commentList.get(position);

                //第二个参数要做判断
                operateArticle(clubListVO.getCommentID(),
                        clubListVO.getLikedValue() == 1 ? "Unliked" : "Liked",
                        "", clubListVO.getCommentUserID());
                break;
            case R.id.comment_check_tv: //查看问答与回复，跳转到评论详情界面BrilliantAndAnswerCommentsActivity
                // The whole comment object travels as a Serializable extra under "answerVO", with
                // the server time for relative times.
                ArticleCommentVO commentVO = commentList.get(position);
                Intent intentTemp = new Intent(this, BrilliantAndAnswerCommentsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("answerVO", commentVO);
                intentTemp.putExtra("isShowBrilliantOrAnswer", false);
                intentTemp.putExtra("nowSeverTime", nowSeverTime);
                intentTemp.putExtras(bundle);
                gotoOther(intentTemp);
                break;
            case R.id.comment_more_img: //评论右上角的点击事件
                if (!AppStatic.isLogined()) {
                    gotoOther(UserLoginActivity2.class);
                    return;
                }

                // Brand club admins get Delete as the first sheet item; other users get Report.
                // listener repeats this check when the item is tapped.
                boolean isAuthor = AppStatic.getUser().getIsBrandClubAdmin() == 1;

                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder();
                if (isAuthor) {
                    actionSheetDialog.addSheetItem("删除", 18, 67,
                            R.color.club_dialog_red, listener);
                } else {
                    actionSheetDialog.addSheetItem("举报", 18, 67,
                            R.color.club_dialog_yellow, listener);
                }

                //要判断一下样式
                if (commentList.get(pressItemPosition).getLikedValue() == -1) {
                    actionSheetDialog.addSheetItem("您已点灭", listener);
                } else {
                    //未点灭
                    actionSheetDialog.addSheetItem("点灭", listener);
                }
                actionSheetDialog.show();
                break;
            case R.id.comment_answer_tv: //回复
                if (!AppStatic.isLogined()) {
                    gotoOther(UserLoginActivity2.class);
                    return;
                }
                //回复该条评论，记录其评论id
                parentCommentId = commentList.get(pressItemPosition).getCommentID();
                //显示弹框
                showOrHideInputCommentLayout(true);
                break;
        }
    }

    //评论更多操作弹窗的点击监听
    private ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {

        @Override
        public void onClick(int which) {
            // The switch treats 0 as the first item added to the sheet (Delete or Report) and 1 as
            // the second (Dislike).
            switch (which) {
                case 0: //删除  或者  举报
                    if (AppStatic.isLogined()) {
                        boolean isAuthor = AppStatic.getUser().getIsBrandClubAdmin() == 1;

                        if (isAuthor) {
                            // Deleting asks for confirmation; only the confirm button's listener
                            // calls operateArticle with Delete.
                            CommonDialog commonDialog = new CommonDialog(ClubArticleDetailActivity.this);
                            commonDialog.showTitleContentDialog("提示", "确定删除评论？",
                                    "取消", "确定",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            operateArticle(commentList.get(pressItemPosition).getCommentID(),
                                                    "Delete", "", commentList.get(pressItemPosition).getCommentUserID());
                                        }
                                    });
                        } else {
                            // Lists the five reasons, with the first entry in a smaller text size;
                            // tapping one goes to reportListener.
                            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(ClubArticleDetailActivity.this).builder();
                            actionSheetDialog.addSheetItem(reportList.get(0), 12, 50,
                                    R.color.club_dialog_blue, reportListener);
                            actionSheetDialog.addSheetItem(reportList.get(1), 16, 50,
                                    R.color.club_dialog_blue, reportListener);
                            actionSheetDialog.addSheetItem(reportList.get(2), 16, 50,
                                    R.color.club_dialog_blue, reportListener);
                            actionSheetDialog.addSheetItem(reportList.get(3), 16, 50,
                                    R.color.club_dialog_blue, reportListener);
                            actionSheetDialog.addSheetItem(reportList.get(4), 16, 50,
                                    R.color.club_dialog_blue, reportListener);
                            actionSheetDialog.show();
                        }
                    }

                    break;
                case 1: //点灭
                    // A comment already disliked is not sent again.
                    if (commentList.get(pressItemPosition).getLikedValue() == -1) { //已点灭，那么点击没有反应
                        return;
                    }
                    operateArticle(commentList.get(pressItemPosition).getCommentID(),
                            "Dislike", "", commentList.get(pressItemPosition).getCommentUserID());
                    break;
            }
        }
    };

    //举报原因的点击监听
    private ActionSheetDialog.OnSheetItemClickListener reportListener = new ActionSheetDialog.OnSheetItemClickListener() {

        @Override
        public void onClick(int which) {
            // The tapped index picks the reason from reportList, and its text is sent as
            // ExtrasInfo with OperateType Inform.
            operateArticle(commentList.get(pressItemPosition).getCommentID(),
                    "Inform", reportList.get(which), commentList.get(pressItemPosition).getCommentUserID());
        }
    };
}
