/*
 * Lists an article's comments in one of two modes chosen by an intent extra: its wonderful
 * top-level comments, or the replies to one comment with that comment and a header row pinned
 * above them. The base class pages results from one endpoint through setUrl, setParams and
 * parseList. parseList tags each row's item type and, in reply mode, builds the first page as
 * [parent comment, header, replies...]. Child-view clicks record the row in pressItemPosition and
 * start like, dislike, report, delete or reply requests, whose success callbacks later edit that
 * same row in place. In reply mode the screen passes RESULT_OK back to its caller so the previous
 * page can refresh.
 */
package com.valnorix.shop.club2.handler;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewActivity;
import com.valnorix.shop.club2.adapter.MyClubArticleAdapter;
import com.valnorix.shop.club2.view.ClubArticleLoadMoreView;
import com.valnorix.shop.club2.view.ClubArticleLoadMoreView2;
import com.valnorix.shop.club2.vo.ArticleCommentAnswerVO;
import com.valnorix.shop.club2.vo.ArticleCommentVO;
import com.valnorix.shop.club2.vo.ClubCommentListVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.SoftKeyBoardListener;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.http.request.PostRequest;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.user.view.ActionSheetDialog;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩评论和查看回复页面
 */
public class BrilliantAndAnswerCommentsActivity extends BaseRecyclerViewActivity {

    //1.isShowBrilliantOrAnswer = true，只显示精彩评论的评论，articleId由intent传入
    //2.isShowBrilliantOrAnswer = false，只显示查看回复的评论和顶部的回复item
    int articleId = 0;
    /**
     * Read from the "isShowBrilliantOrAnswer" extra, defaulting to true; it picks the title, the
     * bottom bar, the load-more view, the request parameters and how parseList shapes the rows.
     */
    boolean isShowBrilliantOrAnswer = true;
    /**
     * Set only in reply mode, from the "answerVO" extra; it is the comment whose replies are shown
     * and is inserted as the first row of the first page.
     */
    ArticleCommentVO articleCommentVO;
    TopBarView topBar;
    /**
     * Server time handed in by the caller and passed on to the adapter.
     */
    String nowSeverTime;

    /**
     * Adapter position of the last child-clicked row; every sheet listener and request callback
     * reads it when it runs, so the row it names is whatever was clicked last, not necessarily the
     * row the request was started for.
     */
    int pressItemPosition = 0;
    /**
     * Comment id sent as ParentCommentID by publishComment; set by a row's reply button or, in
     * reply mode, by the bottom comment box.
     */
    int parentCommentId = 0;
    @BindView(R.id.bottom_comment_layout)
    LinearLayout bottomCommentLayout;
    @BindView(R.id.input_comment_et)
    EditText inputCommentEt;

    //查看回复顶部回复item也能留言，只有第一项才有可能是item本身的topItem
    boolean isAnswerTopOrItem = true;


    /**
     * The full-screen input overlay faded in and out by showOrHideInputCommentLayout; its bottom
     * padding follows the keyboard height.
     */
    @BindView(R.id.input_comment_bottom_layout)
    LinearLayout inputCommentBottomLayout;
    @BindView(R.id.input_comment_layout)
    FrameLayout inputCommentLayout;
    @BindView(R.id.publish_tv)
    TextView publishTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.comment_et)
    TextView commentEt;

    //定义一个举报数组
    List<String> reportList;

    @Override
    public int customContentView() {
        return R.layout.activity_brilliant_answer;
    }

    @Override
    public void prepareData() {
        super.prepareData();
        ToolsUtil.closeAnimator(getRecyclerView());

        // The title bar is inflated and attached here, and topBar is looked up from it, so this
        // must run before any topBar call below.
        View view = LayoutInflater.from(this).inflate(R.layout.common_top_bar, null);
        getTitleLayout().addView(view);
        topBar = view.findViewById(R.id.topBar);

        nowSeverTime = getIntent().getStringExtra("nowSeverTime");
        ((MyClubArticleAdapter) getAdapter()).setSeverTime(nowSeverTime);
        isShowBrilliantOrAnswer = getIntent().getBooleanExtra("isShowBrilliantOrAnswer", true);

        // Wonderful mode takes articleId from the extra, defaulting to 0, and hides the bottom
        // comment bar.
        if (isShowBrilliantOrAnswer) {
            articleId = getIntent().getIntExtra("articleId", 0);
            topBar.setTitle(getString(R.string.my_club_birlliant_comments_title));
            bottomCommentLayout.setVisibility(View.GONE);
        } else {
            // Reply mode requires the "answerVO" extra; without it the next line throws a
            // NullPointerException.
            articleCommentVO = (ArticleCommentVO) getIntent().getSerializableExtra("answerVO");
            articleId = articleCommentVO.getArticleID();
            topBar.setTitle(getString(R.string.my_club_check_answer_title));
            topBar.ivLeft2.setVisibility(View.VISIBLE);
            // 返回并通知上一页刷新
            topBar.ivLeft2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
            bottomCommentLayout.setVisibility(View.VISIBLE);
        }

        topBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        needRefresh(false);
        getRecyclerView().setBackgroundColor(getResources().getColor(R.color.white));
        // Each mode gets its own load-more footer view.
        if (isShowBrilliantOrAnswer) {
            getAdapter().setLoadMoreView(new ClubArticleLoadMoreView());
        } else {
            getAdapter().setLoadMoreView(new ClubArticleLoadMoreView2());
        }

        // Order matters: reportListener sends reportList.get(which) as the reason, so the index of
        // each report sheet item must match its entry here; the five entries match the five items
        // built in listener.
        reportList = new ArrayList<>();
        reportList.add("违反法律法规、涉及时政敏感类内容或未经许可的广告行为");
        reportList.add("色情淫秽、血腥暴恐类内容");
        reportList.add("攻击引战、不友善行为");
        reportList.add("造谣、造假行为");
        reportList.add("恶意行为");

        // On show, the overlay is padded by the keyboard height so the input sits above the
        // keyboard; on hide, the whole overlay fades out, so dismissing the keyboard also closes
        // the input.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                inputCommentLayout.setPadding(0, 0, 0, height);
            }

            @Override
            public void keyBoardHide(int height) {
                showOrHideInputCommentLayout(false);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK returned to a reply-mode screen, such as from a nested reply screen opened
        // with request code 101, is passed upward and this screen closes too; wonderful mode
        // ignores results.
        if (!isShowBrilliantOrAnswer && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new MyClubArticleAdapter(this, getList());
    }

    @Override
    public String setUrl() {
        // Both modes use the same endpoint; setParams tells them apart.
        return "/BrandClub/BrandClubArticleComments.ashx";
    }

    @Override
    public List parseList(String json) {
        // Every server row becomes item type 2, a comment row. In reply mode each row's
        // ParentCommentID is also cleared. On the first page, a type-1 header "全部评论" carrying the
        // record count goes to index 0, and then the parent comment goes in front of it with its
        // CommentsCount set to 0. Example: three replies on page one give five rows: parent at 0,
        // header at 1, replies at 2 to 4. publishComment relies on this layout.
        ClubCommentListVO commentListVO = JsonUtils.jsonToObject(json, ClubCommentListVO.class);
        if (isShowBrilliantOrAnswer) {
            for (ArticleCommentVO itemVO : commentListVO.getDataSet().getTable()) {
                itemVO.setItemType(2);
            }
        } else {
            for (ArticleCommentVO itemVO : commentListVO.getDataSet().getTable()) {
                itemVO.setItemType(2);
                itemVO.setParentCommentID("");
            }
            if (getSkipCount() == 1) {
                commentListVO.getDataSet().getTable().add(0, new ArticleCommentVO(1, "全部评论", commentListVO.getRecordCount()));
                if (articleCommentVO != null) {
                    articleCommentVO.setCommentsCount(0);
                    articleCommentVO.setItemType(2);
                    commentListVO.getDataSet().getTable().add(0, articleCommentVO);
                }
            }
        }
        return commentListVO.getDataSet().getTable();
    }

    @Override
    public HttpParams setParams(int currPageIndex, int defaultCountPerPage) {
        HttpParams httpParams = new HttpParams();
        // Wonderful mode asks for top-level comments (ParentCommentID 0, IsWonderful 1); reply
        // mode asks for the children of the parent comment's id, with IsWonderful 0.
        if (isShowBrilliantOrAnswer) {
            httpParams.put("ArticleID", articleId + "");
            httpParams.put("ParentCommentID", "0");
            httpParams.put("IsWonderful", "1");
        } else {
            httpParams.put("ArticleID", articleCommentVO.getArticleID() + "");
            httpParams.put("ParentCommentID", articleCommentVO.getCommentID() + "");
            httpParams.put("IsWonderful", "0");
        }
        httpParams.put("PageIndex", currPageIndex + "");
        httpParams.put("PageSize", defaultCountPerPage + "");
        return httpParams;
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        // Builder(1) pins rows of view type 1, which is the "全部评论" header that parseList inserts
        // in reply mode.
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(1).create();
        getRecyclerView().addItemDecoration(decoration);
        return decoration;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before the switch so the sheet listeners and request callbacks later act on this
        // row.
        pressItemPosition = position;
        switch (view.getId()) {
            case R.id.comment_like_tv:// 点赞
                if (!AppStatic.isLogined()) {
                    gotoOther(UserLoginActivity2.class);
                    return;
                }
                ArticleCommentVO thisVO = (ArticleCommentVO) getList().get(position);
                // LikedValue is 1 when liked, 0 when neutral and -1 when disliked, going by
                // operateArticle; a liked row sends "Unliked", and any other row sends "Liked".
                operateArticle(thisVO.getCommentID(), thisVO.getLikedValue() == 1 ? "Unliked" : "Liked", "", thisVO.getCommentUserID());
                break;
            case R.id.comment_check_tv:// 查看回复
                ArticleCommentVO thisAnswerVO = (ArticleCommentVO) getList().get(position);
                // Opens another instance of this screen in reply mode for the tapped comment, with
                // request code 101; its result comes back through onActivityResult.
                Intent intent = new Intent(BrilliantAndAnswerCommentsActivity.this, BrilliantAndAnswerCommentsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("answerVO", thisAnswerVO);
                intent.putExtra("isShowBrilliantOrAnswer", false);
                intent.putExtras(bundle);
                gotoOtherForResult(intent, 101);
                break;
            case R.id.comment_answer_tv:// 回复
                if (!AppStatic.isLogined()) {
                    gotoOther(UserLoginActivity2.class);
                    return;
                }
                parentCommentId = ((ArticleCommentVO) getList().get(position)).getCommentID();
                //查看回复顶部回复item也能留言，只有第一项才有可能是item本身的topItem
                if (isShowBrilliantOrAnswer || position != 0) {
                    isAnswerTopOrItem = false;
                } else {
                    isAnswerTopOrItem = true;
                }

                showOrHideInputCommentLayout(true);

                break;
            case R.id.comment_more_img:
                if (!AppStatic.isLogined()) {
                    gotoOther(UserLoginActivity2.class);
                    return;
                }
                // Sheet item 0 is "删除" for club admins and "举报" for others, and item 1 is always
                // the dislike entry; listener case 0 re-checks admin status to know which one was
                // shown.
                boolean isCommentAdmin = AppStatic.getUser().getIsBrandClubAdmin() == 1;
                ActionSheetDialog dialog = new ActionSheetDialog(BrilliantAndAnswerCommentsActivity.this).builder();
                if (isCommentAdmin) {
                    dialog.addSheetItem("删除", 18, 67, R.color.club_dialog_red
                            , listener);
                } else {
                    dialog.addSheetItem("举报", 18, 67, R.color.club_dialog_yellow
                            , listener);
                }
                // An already disliked row shows "您已点灭", and choosing it does nothing, because
                // listener case 1 returns when LikedValue is -1.
                if (((ArticleCommentVO) getList().get(pressItemPosition)).getLikedValue() == -1) {
                    dialog.addSheetItem("您已点灭", listener);
                } else {
                    dialog.addSheetItem("点灭", listener);
                }
                dialog.show();
                break;
        }
    }

    private ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {

        @Override
        public void onClick(int which) {
            // which is the index of the sheet item in the order added: 0 is delete or report, 1 is
            // dislike.
            switch (which) {
                case 0:
                    if (AppStatic.isLogined()) {
                        if (AppStatic.getUser().getIsBrandClubAdmin() == 1) {
                            CommonDialog commonDialog = new CommonDialog(BrilliantAndAnswerCommentsActivity.this);
                            // Delete is sent only after the user confirms in this dialog.
                            commonDialog.showTitleContentDialog("提示", "确定删除评论？", "取消", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    operateArticle(((ArticleCommentVO) getList().get(pressItemPosition)).getCommentID(), "Delete", "", ((ArticleCommentVO) getList().get(pressItemPosition)).getCommentUserID());
                                }
                            });

                        } else {
                            ActionSheetDialog dialog = new ActionSheetDialog(BrilliantAndAnswerCommentsActivity.this).builder();
                            // Item i sends reportList.get(i) through reportListener; the first
                            // reason is longer and is given text size 12 instead of 16.
                            dialog.addSheetItem(reportList.get(0), 12, 50, R.color.club_dialog_blue
                                    , reportListener);
                            dialog.addSheetItem(reportList.get(1), 16, 50, R.color.club_dialog_blue
                                    , reportListener);
                            dialog.addSheetItem(reportList.get(2), 16, 50, R.color.club_dialog_blue
                                    , reportListener);
                            dialog.addSheetItem(reportList.get(3), 16, 50, R.color.club_dialog_blue
                                    , reportListener);
                            dialog.addSheetItem(reportList.get(4), 16, 50, R.color.club_dialog_blue
                                    , reportListener);
                            dialog.show();
                        }
                    } else {
                        return;
                    }

                    break;
                case 1:
                    int likeValue = ((ArticleCommentVO) getList().get(pressItemPosition)).getLikedValue();
                    if (likeValue == -1) {
                        return;
                    }
                    operateArticle(((ArticleCommentVO) getList().get(pressItemPosition)).getCommentID(), "Dislike", "", ((ArticleCommentVO) getList().get(pressItemPosition)).getCommentUserID());
                    break;
            }

        }
    };
    private ActionSheetDialog.OnSheetItemClickListener reportListener = new ActionSheetDialog.OnSheetItemClickListener() {

        @Override
        public void onClick(int which) {
            // which picks the reason text sent as ExtrasInfo, so it must stay in step with the
            // order of reportList.
            operateArticle(((ArticleCommentVO) getList().get(pressItemPosition)).getCommentID(), "Inform", reportList.get(which), ((ArticleCommentVO) getList().get(pressItemPosition)).getCommentUserID());
        }
    };

    @OnClick({R.id.input_comment_layout, R.id.publish_tv, R.id.cancel_tv, R.id.comment_et
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_share_layout:
                if (!AppStatic.isLogined()) {
                    gotoOther(UserLoginActivity2.class);
                }
                break;
            case R.id.comment_et://点击评论
                if (!AppStatic.isLogined()) {
                    gotoOther(UserLoginActivity2.class);
                    return;
                }
                // The bottom box always replies to the parent comment; articleCommentVO is set
                // only in reply mode, the only mode in which the bottom bar is shown.
                parentCommentId = articleCommentVO.getCommentID();
                isAnswerTopOrItem = true;

                showOrHideInputCommentLayout(true);
                break;
            case R.id.input_comment_layout:
            case R.id.cancel_tv:
                showOrHideInputCommentLayout(false);

                break;
            case R.id.publish_tv:
                if (!AppStatic.isLogined()) {
                    gotoOther(UserLoginActivity2.class);
                    return;
                }
                if (TextUtils.isEmpty(inputCommentEt.getText().toString())) {
                    ToastUtil.show(this, "内容不能为空");
                    return;
                }
                publishComment();
                break;
        }
    }


    private void publishComment() {
        // Sends the article, the chosen parent comment and the typed text; the response carries
        // the created comment in its table.
        PostRequest<ArticleCommentAnswerVO> postRequest = (PostRequest<ArticleCommentAnswerVO>) request("/BrandClub/BrandClub_SubmitComment.ashx").params("ArticleID", articleId + "").params("ParentCommentID", parentCommentId + "").params("CommentsContent", inputCommentEt.getText().toString());
        postRequest.execute(new HttpCallBack<ArticleCommentAnswerVO>(this, true, false) {
            @Override
            public void onSuccess(final ArticleCommentAnswerVO response) {
                // The overlay closes on every successful callback, but the toast and list changes
                // happen only when the table holds at least one comment.
                showOrHideInputCommentLayout(false);
                if (response != null && response.getTable() != null && response.getTable().size() > 0) {
                    ToastUtil.show(BrilliantAndAnswerCommentsActivity.this, "回复成功");

                    // A reply to an ordinary row increments that row's CommentsCount. A reply to
                    // the parent increments the header's count at index 1, inserts the returned
                    // comment as a type-2 row at index 2 directly under the header, and scrolls so
                    // the header is at the top.
                    if (isShowBrilliantOrAnswer || !isAnswerTopOrItem) {
                        ArticleCommentVO vo = (ArticleCommentVO) getAdapter().getData().get(pressItemPosition);
                        vo.setCommentsCount(vo.getCommentsCount() + 1);
                        getAdapter().notifyItemChanged(pressItemPosition, vo);
                    } else {
                        ArticleCommentVO vo = (ArticleCommentVO) getList().get(1);
                        vo.setCommentSize(vo.getCommentSize() + 1);
                        getAdapter().notifyItemChanged(1, vo);
                        response.getTable().get(0).setItemType(2);
                        response.getTable().get(0).setParentCommentID("");
                        getAdapter().addData(2, response.getTable().get(0));
                        getLayoutManager().scrollToPositionWithOffset(1, 0);
                    }
                }
            }
        });
    }

    /**
     * Checks login, posts the operation, and on success edits the row at pressItemPosition
     * according to operateType, mapped below to codes 0 to 4.
     */
    private void operateArticle(int commentID, final String operateType, final String extrasInfo, int commentUserID) {
        if (!AppStatic.isLogined()) {
            gotoOther(UserLoginActivity2.class);
            return;
        }
        PostRequest<Object> postRequest = (PostRequest<Object>) request("/BrandClub/BrandClub_OperateArticle.ashx")
                .params("ArticleID", articleId + "")
                .params("CommentID", commentID + "")
                .params("OperateType", operateType)
                .params("ExtrasInfo", extrasInfo);
        postRequest.execute(new HttpCallBack<Object>(this, true, false) {
            @Override
            public void onSuccess(final Object response) {
                final ArticleCommentVO vo = (ArticleCommentVO) getList().get(pressItemPosition);
                int operation;
                switch (operateType) {
                    case "Liked":
                        operation = 0;
                        break;
                    case "Unliked":
                        operation = 1;
                        break;
                    case "Dislike":
                        operation = 2;
                        break;
                    case "Inform":
                        operation = 3;
                        break;
                    case "Delete":
                        operation = 4;
                        break;
                    default:
                        operation = -1;

                }
                switch (operation) {
                    // Liking a disliked row adds 2 to undo the earlier -1 as well, for example 5
                    // becomes 7; liking a neutral row adds 1.
                    case 0:
                        if (((ArticleCommentVO) getList().get(pressItemPosition)).getLikedValue() == -1) {
                            vo.setLikedCount(vo.getLikedCount() + 2);
                        } else {
                            vo.setLikedCount(vo.getLikedCount() + 1);
                        }
                        vo.setLikedValue(1);
                        getAdapter().notifyItemChanged(pressItemPosition);
                        break;
                    case 1:
                        // Unlike returns the row to neutral and removes one like.
                        vo.setLikedValue(0);
                        vo.setLikedCount(vo.getLikedCount() - 1);

                        getAdapter().notifyItemChanged(pressItemPosition);
                        break;
                    case 2:
                        // Disliking a liked row subtracts 2, for example 7 becomes 5; disliking a
                        // neutral row subtracts 1.
                        if (((ArticleCommentVO) getList().get(pressItemPosition)).getLikedValue() == 1) {
                            vo.setLikedCount(vo.getLikedCount() - 2);
                        } else {
                            vo.setLikedCount(vo.getLikedCount() - 1);
                        }
                        vo.setLikedValue(-1);
                        getAdapter().notifyItemChanged(pressItemPosition);
                        break;
                    case 3:
                        ToastUtil.show(BrilliantAndAnswerCommentsActivity.this, "举报成功");
                        break;
                    case 4:
                        ToastUtil.show(BrilliantAndAnswerCommentsActivity.this, "删除成功");
                        // The deleted comment is removed from the adapter at the pressed position,
                        // shifting the later rows up.
                        getAdapter().remove(pressItemPosition);
                        break;
                }
            }
        });
    }

    /**
     * Showing makes the overlay visible, clears the text and fades it in over 300 ms only if it
     * was GONE, then opens the keyboard if it is not already up. Hiding fades the overlay out and
     * closes the keyboard only if it is visible, so the keyBoardHide callback calling back in does
     * not loop.
     */
    private void showOrHideInputCommentLayout(boolean isShow) {
        if (isShow) {
            if (inputCommentLayout.getVisibility() == View.GONE) {
                inputCommentLayout.setVisibility(View.VISIBLE);
                inputCommentEt.setText("");
                ObjectAnimator alpha = ObjectAnimator.ofFloat(inputCommentLayout, "alpha", 0f, 1f);
                alpha.setDuration(300);
                alpha.start();
            }

            if (!QMUIKeyboardHelper.isKeyboardVisible(this)) {
                QMUIKeyboardHelper.showKeyboard(inputCommentEt, false);
            }

        } else {
            if (inputCommentLayout.getVisibility() == View.VISIBLE) {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(inputCommentLayout, "alpha", 1f, 0f);
                alpha.setDuration(300);
                alpha.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // GONE is set only after the fade ends, so the overlay stays on screen
                        // during the animation.
                        inputCommentLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                alpha.start();
            }

            if (QMUIKeyboardHelper.isKeyboardVisible(this)) {
                QMUIKeyboardHelper.hideKeyboard(inputCommentEt);
            }
        }
    }


}
