/*
 * Follows the help centre down to one article. The help screen loads two hot questions and three
 * categories. A category click starts the classify screen, and a question click there starts the
 * answer screen. Each started intent builds the next activity, so extras pass along as in
 * navigation.
 */
package com.alvatix.yinuo.usercenter.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * Help centre: hot questions and categories, a category's questions, an article by id.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {

    @Test
    public void categoryAndArticleOpenFromTheHelpCentre() {
        Backend backend = TestBackend.get();
        UserHelpBackActivity help = Robolectric.buildActivity(UserHelpBackActivity.class).setup().get();
        RecyclerView hot = help.findViewById(R.id.recycler_view);
        RecyclerView types = help.findViewById(R.id.recycler_view_type);
        await(() -> hot.getAdapter().getItemCount() == 2 && types.getAdapter().getItemCount() == 3);
        // The hot list is requested with typeId 3.
        assertEquals("3", backend.lastRequest("fireeye/app/news/list").get("typeId"));

        // A 1000x200 layout creates the category children, so child 1, the second category, can be
        // clicked and its title extra checked.
        types.measure(0, 0);
        types.layout(0, 0, 1000, 200);
        types.getChildAt(1).performClick();
        Intent classify = shadowOf(help).getNextStartedActivity();
        assertEquals("报告查询", classify.getStringExtra("title"));

        ProblemClassifyActivity list = Robolectric.buildActivity(ProblemClassifyActivity.class, classify).setup().get();
        RecyclerView questions = list.findViewById(R.id.recycler_view);
        await(() -> questions.getAdapter().getItemCount() == 1);
        questions.measure(0, 0);
        questions.layout(0, 0, 1000, 1000);
        questions.getChildAt(0).performClick();
        Intent answer = shadowOf(list).getNextStartedActivity();

        ProblemAnswerActivity article = Robolectric.buildActivity(ProblemAnswerActivity.class, answer).setup().get();
        TextView title = article.findViewById(R.id.tv_title);
        // The title fills in after the article request returns, so the wait ends once it is
        // non-empty.
        await(() -> title.getText().length() > 0);
        assertEquals("报告支付成功后多久可以查看？", title.getText().toString());
        // The answer is compared trimmed, so leading or trailing whitespace does not fail the
        // check.
        assertEquals("支付成功后完成授权，报告一般在1-3分钟内生成，可在“我的报告”中查看。",
                ((TextView) article.findViewById(R.id.tv_answer)).getText().toString().trim());
    }
}
