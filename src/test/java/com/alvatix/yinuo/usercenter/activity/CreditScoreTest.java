/*
 * Tests the credit score screen for two signed-in users: one with a verified real name and one
 * without a score. Each test first has UserCenterPresenter load the user and waits for
 * UserManager's credit-info model. Only then is the screen built. The screen's tiles, loans and
 * title-bar share action are checked through layout and clicks, with started intents read from the
 * activity shadow.
 */
package com.alvatix.yinuo.usercenter.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.credit.activity.NameAuthenticationActivity;
import com.alvatix.yinuo.main.presenter.UserCenterPresenter;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.model.loanproduct.EstimatedLimitNewModel;
import com.alvatix.yinuo.usercenter.UserCentreTestSupport;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Credit score of a user whose real name is verified: score and rating, limit, the ten tiles,
 * the recommended loans and their more screen, share; without a score, share asks for the
 * assessment.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditScoreTest {

    @Test
    public void scoreRatingLimitTilesAndRecommendedLoans() throws Exception {
        TestBackend.get();
        UserCentreTestSupport.login("13700000103");
        UserCentreTestSupport.verifyName("王五", "11010519491231002X");
        // The user centre has loaded the user before its score row is tapped.
        new UserCenterPresenter().getUserDetail(null);
        // The score must be above zero before the screen is built. The second test waits for
        // exactly zero instead.
        await(() -> UserManager.getInstance().getCreditInfoModel() != null
                && UserManager.getInstance().getCreditInfoModel().getCreditScore() > 0);

        UserCreditScoreActivity score = Robolectric.buildActivity(UserCreditScoreActivity.class).setup().get();
        TextView finished = score.findViewById(R.id.tv_finish_times);
        RecyclerView loans = score.findViewById(R.id.recycler_view_loan);
        // Both the 1/10 finished count and three recommended loans must be present before score
        // 345, rating D and limit 2000 are read.
        await(() -> "1/10".contentEquals(finished.getText()) && loans.getAdapter().getItemCount() == 3);
        assertEquals("345", ((TextView) score.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("D", ((TextView) score.findViewById(R.id.tv_score_detail_1)).getText().toString());
        assertEquals("2000", ((TextView) score.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("信用贷款特权", ((TextView) score.findViewById(R.id.tv_text_title)).getText().toString());

        RecyclerView tiles = score.findViewById(R.id.recycler_view_verify);
        assertEquals(10, tiles.getAdapter().getItemCount());
        // Measure specs of 0 are unspecified, and the 1000x1000 layout then creates children.
        // getChildAt indexes laid-out children, not adapter positions.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 1000);
        // Tile 0 is an already verified item, so clicking it only shows a toast.
        tiles.getChildAt(0).performClick();
        assertEquals("已认证项不支持修改", ShadowToast.getTextOfLatestToast());

        score.findViewById(R.id.ll_credit).performClick();
        assertEquals(UserCreditScoreLoanListActivity.class.getName(),
                shadowOf(score).getNextStartedActivity().getComponent().getClassName());
        // findText locates the share label in the title bar. Any started intent passes, so only
        // its presence is checked.
        UserCentreTestSupport.findText(score.getTitleBarView(), "分享").performClick();
        assertNotNull(shadowOf(score).getNextStartedActivity());
    }

    @Test
    public void withoutAScoreShareAsksForTheAssessment() throws Exception {
        TestBackend.get();
        UserCentreTestSupport.login("13700000106");
        new UserCenterPresenter().getUserDetail(null);
        await(() -> UserManager.getInstance().getCreditInfoModel() != null
                && UserManager.getInstance().getCreditInfoModel().getCreditScore() == 0);

        UserCreditScoreActivity score = Robolectric.buildActivity(UserCreditScoreActivity.class).setup().get();
        UserCentreTestSupport.findText(score.getTitleBarView(), "分享").performClick();
        // With no score, share shows a toast and then starts name verification.
        assertEquals("请先进行信用分评估", ShadowToast.getTextOfLatestToast());
        assertEquals(NameAuthenticationActivity.class.getName(),
                shadowOf(score).getNextStartedActivity().getComponent().getClassName());

        // A name check still under way (status 0) is no verified name: the carrier tile asks for it.
        score.setListData(new Gson().fromJson("[{\"scoreType\":2,\"status\":\"0\"}]",
                new TypeToken<ArrayList<EstimatedLimitNewModel>>() { }.getType()));
        // The list is laid out again after setListData, so the replaced model is bound to children
        // before child 1 is clicked.
        RecyclerView tiles = score.findViewById(R.id.recycler_view_verify);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 1000);
        tiles.getChildAt(1).performClick();
        assertEquals(NameAuthenticationActivity.class.getName(),
                shadowOf(score).getNextStartedActivity().getComponent().getClassName());
    }
}
