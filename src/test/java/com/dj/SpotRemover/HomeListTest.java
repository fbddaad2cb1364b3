package com.dj.SpotRemover;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dj.SpotRemover.activity.MainActivity;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

    @Test
    public void homeTabListsTheBackendsNewestPosts() {
        Backend.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv_home_fragment))
                .getRefreshableView();
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals("header and a page of ten posts", 11, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        TextView firstBody = (TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_article_article_item);
        assertEquals("痘印美白双管齐下，效果对比。", firstBody.getText().toString());
    }

}
